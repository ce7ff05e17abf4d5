package com.brivofen.nfc.utils;

public class Base64 {

	public static byte[] decode(String s, int flags) {
		return decode(s.getBytes(), flags);
	}

	public static byte[] decode(byte[] input, int flags) {
		return decode(input, 0, input.length, flags);
	}

	public static byte[] decode(byte[] data, int offset,
			int len,
			int flags) {

		// Sized for the most bytes the input can yield: every 4 input chars give at most 3 bytes,
		// so 8 chars give room for 6.
		Base64Decoder decoder = new Base64Decoder(flags,
				new byte[len * 3 / 4]);
		if (!decoder.process(data, offset, len, true)) {
			throw new IllegalArgumentException("bad base-64");
		}
		// Padding or skipped characters can make the result shorter; the buffer is only trimmed by
		// a copy then.
		if (decoder.outputLength == decoder.output.length) {
			return decoder.output;
		}
		byte[] temp = new byte[decoder.outputLength];
		System.arraycopy(decoder.output, 0, temp, 0,
				decoder.outputLength);
		return temp;
	}

	private Base64() {
	}
}
