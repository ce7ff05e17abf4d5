package com.ellato.util;

public class ArrayTookit {

	/** 逐字节取反（反码） */
	public static byte[] invertBits(byte[] bytes) {
		byte[] result = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// The cast keeps the low 8 bits of the inverted int, e.g. 0x0F becomes 0xF0.
			result[i] = (byte) ~bytes[i];
		}
		return result;
	}

	/** 字节顺序倒置 */
	public static byte[] reverseBytes(byte[] bytes) {
		// Builds a new array; the input is left as it is.
		byte[] result = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			result[i] = bytes[bytes.length - 1 - i];
		}
		return result;
	}
}
