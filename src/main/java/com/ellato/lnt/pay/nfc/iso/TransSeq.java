/*
 * Keeps only the first four hex characters, the online sequence; the offline one is dropped.
 */
package com.ellato.lnt.pay.nfc.iso;

/**
 * <p>交易流水：联机交易序号2 脱机交易序号2</p>
 */
public class TransSeq {

	/** 联机交易序号 */
	public String onlineSeq;

	public static TransSeq parseFrom(String payload) {
		TransSeq transSeq = new TransSeq();
		transSeq.onlineSeq = payload.substring(0, 4);
		return transSeq;
	}
}
