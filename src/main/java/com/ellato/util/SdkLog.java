/*
 * Debug logging that stays silent until enableLogging(true) is called.
 */
package com.ellato.util;

import android.util.Log;

public class SdkLog {

	private static boolean logging = false;

	public static void enableLogging(boolean enabled) {
		logging = enabled;
	}

	public static void d(String tag, String msg) {
		if (logging) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Object o) {
		if (logging) {
			// byte[] values are logged as hex and anything else through String.valueOf, so null
			// prints as "null".
			Log.d(tag, msg + (o instanceof byte[] ? StringUtil.byteArrayToHexString((byte[]) o) : String.valueOf(o)));
		}
	}
}
