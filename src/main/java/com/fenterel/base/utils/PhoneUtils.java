package com.fenterel.base.utils;

import android.text.TextUtils;

public class PhoneUtils {

    public static boolean isValidPhone(String phone) {
        // Exactly 11 characters starting with "1". Only the length and the first character are
        // checked.
        return TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1") ? false : true;
    }
}
