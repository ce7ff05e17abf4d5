package com.fenterel.base.utils;

import android.content.SharedPreferences;

public class PrefsUtils {

    /** Writes the editor's changes without waiting for the disk. */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
