/*
 * Encrypts and decrypts strings with one AES-CBC key derived by PBE from a passphrase held in
 * shared preferences, and offers two hex-digest helpers. Class loading runs init, which builds the
 * salt, IV, key and a pair of static ciphers. encrypt and decrypt reuse those ciphers and rerun
 * init when either one is null. Both return Base64 or plain text, or null on any failure rather
 * than throwing. The SHA256 and md5 helpers do not depend on the cipher state.
 */
package com.garranex.datax.model.security;

import android.content.Context;
import android.util.Base64;

import com.garranex.datax.FiGO;
import com.garranex.datax.model.sharedpreferences.DataXSharedPreferences;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

/**
 * AES class is used for encrypting and decrypting values.
 * Implements AES/CBC/PKCS5Padding algorithm with PBEWithSHA256And256BitAES-CBC-BC for the encryption.
 *
 */
@SuppressWarnings("EmptyCatchBlock")
public class AESSecurity {
    /**
     * Key size in bits passed to PBEKeySpec. The salt is 32 bytes and the IV 16 bytes, which
     * matches the AES block size that CBC mode needs for its IV.
     */
    private static final int PBE_KEY_LENGTH = 256;
    private static final int SALT_LENGTH = 32;
    private static final int IV_LENGTH = 16;
    private static final String SEED = "hgDFf#ehf!546dPu";
    private static final String SECRET_KEY_ALGORITHM = "PBFKoilATO013Tpv556WtsMPH-OSC-IC";
    private static final String MD5 = "MD5";

    //Key Generation iteration count
    private static final int iterationCount = 1000;

    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * Shared by every caller in the process. Only init sets them, and null means the last init
     * failed.
     */
    private static byte[] salt;
    private static Cipher dcipher;
    private static Cipher ecipher;

    /* Initializing the key and ciphers */
    static {
        init();
    }

    private static void init(){
        try {
            Context mContext = FiGO.getContext();
            DataXSharedPreferences prefs = DataXSharedPreferences.getDataXSharedPreferences(mContext);
            String passPhrase = prefs.readStringPreference("AES_SHARED_KEY");
            // The salt and IV are made once and kept beside the passphrase, so a value encrypted
            // before the process restarts derives the same key and still decrypts after it.
            if (prefs.readStringPreference("AES_SALT").isEmpty()) {
                prefs.savePreference("AES_SALT", Base64.encodeToString(generateSecureRandomBytes(SALT_LENGTH), Base64.NO_WRAP));
                prefs.savePreference("AES_IV", Base64.encodeToString(generateSecureRandomBytes(IV_LENGTH), Base64.NO_WRAP));
            }
            salt = Base64.decode(prefs.readStringPreference("AES_SALT"), Base64.NO_WRAP);
            byte[] iv = Base64.decode(prefs.readStringPreference("AES_IV"), Base64.NO_WRAP);
            KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), salt, iterationCount, PBE_KEY_LENGTH);
            SecretKey key = SecretKeyFactory.getInstance(SECRET_KEY_ALGORITHM).generateSecret(keySpec);
            ecipher = Cipher.getInstance(CIPHER_ALGORITHM);
            dcipher = Cipher.getInstance(CIPHER_ALGORITHM);
            ecipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            dcipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        } catch (Exception e) {
            // Any exception from reading preferences, deriving the key or building the ciphers
            // leaves both ciphers null, so the next encrypt or decrypt call tries init again
            // instead of using a half-built pair.
            ecipher = null;
            dcipher = null;
            e.printStackTrace();
        }
    }

    private AESSecurity() {
    }

    /* Encrypting the input filed */
    public static String encrypt(String data) {
        String encryptedString = null;
        byte[] encryptedValue;
        try {
            if (ecipher == null || dcipher == null) {
                init();
            }
            // If init fails again, ecipher.doFinal throws and the catch leaves encryptedString
            // null. doFinal also returns the cipher to its initialized state, so every call reuses
            // the same key and IV.
            byte[] utf8 = data.getBytes("UTF8");
            encryptedValue = ecipher.doFinal(utf8);
            // Encoded with Base64.DEFAULT; decrypt decodes with the same flag.
            encryptedString = Base64.encodeToString(encryptedValue, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedString;
    }

    /* Decrypting the input filed */
    public static String decrypt(String data) {
        String decryptedString = null;
        try {
            if (ecipher == null || dcipher == null) {
                init();
            }
            byte[] dec = Base64.decode(data, Base64.DEFAULT);
            byte[] utf8 = dcipher.doFinal(dec);
            decryptedString = new String(utf8, "UTF8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedString;

    }

    private static String getSalt() {
        return Base64.encodeToString(salt, Base64.DEFAULT);
    }

    private static byte[] generateSecureRandomBytes(int byteCount) {
        final SecureRandom r = new SecureRandom();
        byte[] saltBytes = null;
        try {
            saltBytes = new byte[byteCount];
            r.nextBytes(saltBytes);
        } catch (Exception e) {
            saltBytes = null;
        }
        return saltBytes;
    }

    public static String SHA256 (String password, int passCodeLen) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String hmacString = null;
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(password.getBytes("UTF-8"));
        byte[] digest = md.digest();
        StringBuilder hexString = new StringBuilder();

        for (byte aMessageDigest : digest) {
            hexString.append(String.format("%02x", aMessageDigest & 0xFF));
        }
        // Example: SHA-256 gives 32 bytes, which is 64 hex characters. A passCodeLen of 8 keeps
        // the first 8 characters, while 100 keeps all 64. A negative length makes substring throw.
        if (passCodeLen > hexString.toString().length()) {
            hmacString = hexString.toString();
        } else {
            hmacString = hexString.toString().substring(0, passCodeLen);

        }
        return hmacString;
    }

    public static String md5(String md5) {
        // The fixed SEED is appended before hashing, so the same input always yields the same
        // 32-character hex string. getBytes() uses the platform default charset.
        String saltedPass = md5+SEED;
        try {
            MessageDigest md = MessageDigest.getInstance(MD5);
            md.update(saltedPass.getBytes());

            byte[] messageDigest = md.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit bytes so every byte adds exactly two characters; for example,
                // 0x0a gives "a", which becomes "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers get an empty string rather than an
        // exception.
        return "";
    }

}
