/*
 * Builds random alphanumeric strings from one shared SecureRandom.
 */
package com.brivofen.nfc.utils;

import java.security.SecureRandom;

public class RandomUtils {

	private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** 指定长度的随机字母数字串 */
	public static String random(int length) {
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 characters of CHARS; length 0 gives an
			// empty string, and a negative length makes the StringBuilder constructor throw.
			builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return builder.toString();
	}
}
