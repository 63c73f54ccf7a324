/*
 * Computes the merchant signature for the payment fields: the sorted keys and escaped values are
 * joined into one string and signed with HMAC-SHA256 under a hex-encoded key, and the result is
 * returned as Base64 text.
 */
package com.garranex.datax.ui.activities.purchase;

import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.SignatureException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSignature {
    private static final String HMAC_SHA256_ALGORITHM = "HmacSHA256";
    private static final Charset C_UTF8 = Charset.forName("UTF8");

    public void HMACSignature() {

    }
    public String getHMACSignature(SortedMap<String,String> param_data, String hmac_key) {
        // Works on a copy, so escaping does not change the caller's map, and the TreeMap keeps the
        // keys sorted.
        SortedMap<String, String> params = new TreeMap<>(param_data);
        String MerchantSignature = null;
        String HmacKey = hmac_key;
        // The key string is read as a base-16 number and turned into bytes.
        byte[] hmacKey = new BigInteger(HmacKey, 16).toByteArray();
        Set<String> keySet = params.keySet();
        String keys = TextUtils.join(":", keySet);
        String[] array = keySet.toArray(new String[params.size()]);
        int i = 0;
        // Replacing the values of existing keys does not change the map's structure, so iterating
        // the key set stays valid.
        for(Object key : keySet)
        {
            params.put(key.toString(), escapeVal(params.get(key).toString()));
            i++;
        }
        String values = TextUtils.join(":", params.values());
        // Sorted keys come first, then the values, all colon-joined: {a=x, b=1:2} signs
        // "a:b:x:1\:2".
        String data = keys + ":" + values;
        try {
            MerchantSignature = calculateHMAC(data, hmacKey);
            params.put("merchantSig", MerchantSignature);
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        // Returns null if signing throws, since the exception is only printed.
        return MerchantSignature;
    }

    /**
     * Backslashes are doubled before colons are escaped, so a colon inside a value cannot be read
     * as a separator.
     */
    private static String escapeVal(String str) {
        return str == null ? "" : str.replace("\\", "\\\\").replace(":", "\\:");
    }

    private static String calculateHMAC(String data, byte[] key) throws SignatureException {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key, HMAC_SHA256_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA256_ALGORITHM);
            mac.init(signingKey);
            // NO_WRAP keeps the Base64 signature on one line.
            return Base64.encodeToString(mac.doFinal(data.getBytes(C_UTF8)),Base64.NO_WRAP);
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }
}
