package com.fenterel.base.utils;

import android.text.TextUtils;

public class NumberUtils {

    public static boolean isLong(String str) {
        return isLong(str, 10);
    }
    
    public static boolean isLong(String str,int radix) {
        boolean isL = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                // A leading sign is accepted. Values outside the long range fail, so
                // "9223372036854775808" gives false.
                Long.parseLong(str, radix);
                isL = true;
            } catch (NumberFormatException e) {
            }
        }
        return isL;
    }

    public static long parseLongOrDefault(String str, long value) {
        return parseLongOrDefault(str, value, 10);
    }

    /**
     * A null or malformed string makes parseLong throw NumberFormatException, so the default is
     * returned.
     */
    public static long parseLongOrDefault(String str, long value, int radix) {
        long longValue = value;
        try {
            longValue = Long.parseLong(str, radix);
        } catch (NumberFormatException e) {
            // ignore
        }
        return longValue;
    }

    public static boolean isInteger(String str, int radix) {
        boolean isInt = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                Integer.parseInt(str, radix);
                isInt = true;
            } catch (NumberFormatException e) {
            }
        }
        return isInt;
    }

    public static int parseIntOrDefault(String str, int value) {
        return parseIntOrDefault(str, value, 10);
    }

    /**
     * Overflow, null and an empty string all return the default, e.g. ("2147483648", 5) gives 5.
     */
    public static int parseIntOrDefault(String str, int value, int radix) {
        int intValue = value;
        try {
            intValue = Integer.parseInt(str, radix);
        } catch (NumberFormatException e) {

        }
        return intValue;
    }

    public static boolean isFloat(String str) {
        boolean isF = false;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Float.parseFloat also accepts forms such as "NaN", "1e3" and "1f", so these
                // count as floats.
                Float.parseFloat(str);
                isF = true;
            } catch (NumberFormatException e) {
            }
        }
        return isF;
    }
}
