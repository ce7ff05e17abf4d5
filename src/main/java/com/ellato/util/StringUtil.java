package com.ellato.util;

/**
 * 十六进制与字节的转换
 */
public class StringUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String byteArrayToHexString(byte[] bytes) {
		// null in gives null out.
		if (bytes == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask drops sign extension, so (byte) 0xAB gives "AB" and not a negative index.
			builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
		}
		return builder.toString();
	}

	public static String bytes2HexString(byte[] bytes) {
		return byteArrayToHexString(bytes);
	}

	public static String byteToHexString(byte b) {
		return byteArrayToHexString(new byte[]{b});
	}

	public static byte[] hexStringToByteArray(String hex) {
		// An odd last character is ignored, e.g. "ABC" gives one byte 0xAB. Non-hex text throws
		// NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static byte[] hexString2Bytes(String hex) {
		return hexStringToByteArray(hex);
	}

	/** 低4字节，高位在前 */
	public static byte[] get4BytesBigEndian(int value) {
		return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	/** 低3字节，高位在前 */
	public static byte[] get3BytesBigEndian(int value) {
		return new byte[]{(byte) (value >> 16), (byte) (value >> 8), (byte) value};
	}

	/** 低2字节，高位在前 */
	public static byte[] get2BytesBigEndian(int value) {
		// Higher bits are dropped, e.g. 0x10005 gives 00 05.
		return new byte[]{(byte) (value >> 8), (byte) value};
	}

	/** 右补0到指定长度 */
	public static String appendRight0(String str, int length) {
		// Strings already at or past length come back unchanged, not cut.
		StringBuilder builder = new StringBuilder(str);
		while (builder.length() < length) {
			builder.append('0');
		}
		return builder.toString();
	}
}
