package com.fenterel.base.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    /**
     * Constant names are passed unchanged as the JCA algorithm name, so their spelling must stay
     * exact.
     */
    public enum Algorithm {HmacMD5 , HmacSHA1, HmacSHA256}

    public static String hmacDigest(String msg, String keyString, Algorithm algorithm) {
        return computeHmac(msg, keyString, algorithm.toString());
    }

    private static String computeHmac(String msg, String keyString, String algorithm) {
        String digest = null;
        try {
            SecretKeySpec key = new SecretKeySpec((keyString).getBytes("UTF-8"), algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(key);

            byte[] bytes = mac.doFinal(msg.getBytes("UTF-8"));

            // Each byte becomes two lowercase hex digits, e.g. 0x0a gives "0a", so HmacMD5 yields
            // 32 characters.
            StringBuffer hash = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    hash.append('0');
                }
                hash.append(hex);
            }
            digest = hash.toString();
        } catch (UnsupportedEncodingException e) {
            if(LogUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (InvalidKeyException e) {
            if(LogUtils.isDebug()) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException e) {
            if(LogUtils.isDebug()) {
                e.printStackTrace();
            }
        }
        // Null when encoding, key or algorithm setup fails.
        return digest;
    }
}
