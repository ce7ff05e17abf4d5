package com.fenterel.base.utils;

public class HexUtils {
    private static final byte[] hexChars = "0123456789ABCDEF".getBytes();

    /**
     * Uppercase, two characters per byte. A null array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        if (bytes != null) {
            byte[] hex = new byte[2 * bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                // The mask removes sign extension: byte -85 (0xAB) >> 4 is -6, and -6 & 0xf is 10,
                // which gives 'A'.
                hex[i * 2] = hexChars[(bytes[i] >> 4) & 0xf];
                hex[i * 2 + 1] = hexChars[bytes[i] & 0xf];
            }
            result = new String(hex);
        }
        return result;
    }
}
