package com.garranex.datax.model.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts text with the RSA public key it is given as "exponent hex|modulus hex": a fresh
 * AES-GCM key encrypts the text and RSA encrypts that key. The result is
 * Base64(encrypted key) + "$" + Base64(iv + cipher text).
 */
public class Encrypter {

    private static final int IV_LENGTH = 12;
    private final PublicKey publicKey;

    public Encrypter(String publicKey) throws EncrypterException {
        String[] parts = publicKey.split("\\|");
        try {
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(parts[1], 16), new BigInteger(parts[0], 16));
            this.publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        } catch (GeneralSecurityException e) {
            throw new EncrypterException("Could not read the public key", e);
        }
    }

    public String encrypt(String plainText) throws EncrypterException {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            SecretKey aesKey = keyGenerator.generateKey();
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);

            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
            byte[] cipherText = aes.doFinal(plainText.getBytes("UTF-8"));

            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedKey = rsa.doFinal(aesKey.getEncoded());

            byte[] ivAndCipherText = new byte[iv.length + cipherText.length];
            System.arraycopy(iv, 0, ivAndCipherText, 0, iv.length);
            System.arraycopy(cipherText, 0, ivAndCipherText, iv.length, cipherText.length);
            return Base64.encodeToString(encryptedKey, Base64.NO_WRAP) + "$"
                    + Base64.encodeToString(ivAndCipherText, Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new EncrypterException("Could not encrypt", e);
        }
    }
}
