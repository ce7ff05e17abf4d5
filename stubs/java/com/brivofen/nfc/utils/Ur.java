/*
 * Stand-in for the bank-card plug-in's native PIN pad (the JNI class Ur). The digits typed on the
 * shuffled keyboard are kept here, never in the text field, and leave only encrypted with the
 * session key.
 */
package com.brivofen.nfc.utils;

import android.widget.TextView;

public final class Ur {

	private static final StringBuilder pin = new StringBuilder();
	private static String sessionKey = "";

	private Ur() {
	}

	/** Binds a digit key: its tag carries the digit to {@link #u3B95960E25161990}. */
	public static void initNative(TextView digitKey) {
		digitKey.setTag(digitKey.getText().toString());
	}

	/** Starts a session with its key. */
	public static void f57F6233905987130(String key) {
		sessionKey = key;
		pin.setLength(0);
	}

	/** Appends a typed digit. */
	public static void u3B95960E25161990(String digit) {
		pin.append(digit);
	}

	/** Deletes the last digit. */
	public static void d88103A7739449C8E() {
		if (pin.length() > 0) {
			pin.setLength(pin.length() - 1);
		}
	}

	/** Clears the digits. */
	public static void c0E3E286253A54697() {
		pin.setLength(0);
	}

	/** Ends the session. */
	public static void o22FB7BD00BE2565C() {
		pin.setLength(0);
		sessionKey = "";
	}

	/** The content and the PIN, each char xor the session key, in hex. */
	public static String h218A291B6D5EA418(String content) {
		String plain = content + pin;
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < plain.length(); i++) {
			int k = sessionKey.isEmpty() ? 0 : sessionKey.charAt(i % sessionKey.length());
			out.append(String.format("%02x", (plain.charAt(i) ^ k) & 0xff));
		}
		return out.toString();
	}
}
