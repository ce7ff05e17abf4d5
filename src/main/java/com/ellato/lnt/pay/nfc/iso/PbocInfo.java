/*
 * Reads the leading fields of a hex payload by fixed character offsets.
 */
package com.ellato.lnt.pay.nfc.iso;

/**
 * <p>PBOC支付参数文件(0x15，33字节)</p>
 */
public class PbocInfo {

	/** 启用标记（00：启用） */
	public String enabledFlag;
	/** 余额上限（分） */
	public String amountLimit;

	public static PbocInfo parseFrom(String payload) {
		PbocInfo info = new PbocInfo();
		info.enabledFlag = payload.substring(0, 2);
		// Characters 2–8 are the 3 bytes after the flag; the rest of the file is ignored.
		info.amountLimit = payload.substring(2, 8);
		return info;
	}
}
