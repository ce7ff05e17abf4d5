package com.brivofen.nfc.utils;

/**
 * Base state with a public output buffer and length; nothing here sets either.
 */
abstract class Base64Coder {

	public byte[] output;
	public int outputLength;
}
