/*
 * Reads and writes string and boolean values in one private preferences file.
 */
package com.ellato.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedTookit {

	private static final String NAME = "lnt_sdk";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns defValue when the key is missing.
	 */
	public static String findValue(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static boolean findValue(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	/** value为null时删除 */
	public static void saveValue(Context context, String key, String value) {
		if (value == null) {
			// commit writes synchronously, so the calling thread blocks until the disk write
			// finishes.
			prefs(context).edit().remove(key).commit();
		} else {
			prefs(context).edit().putString(key, value).commit();
		}
	}
}
