package com.brivofen.nfc.utils;

/**
 * Base64解码器：解码交给 android.util.Base64，结果放入 output/outputLength
 */
class Base64Decoder extends Base64Coder {

	private final int flags;

	Base64Decoder(int flags, byte[] output) {
		this.flags = flags;
		this.output = output;
	}

	/**
	 * finish is not read: the whole range is decoded in one call.
	 */
	boolean process(byte[] input, int offset, int len, boolean finish) {
		try {
			byte[] decoded = android.util.Base64.decode(input, offset, len, flags);
			System.arraycopy(decoded, 0, output, 0, decoded.length);
			outputLength = decoded.length;
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
