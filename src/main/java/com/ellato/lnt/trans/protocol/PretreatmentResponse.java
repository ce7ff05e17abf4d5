/*
 * MsgUtil turns walletKey and publicKey from hex into bytes.
 */
package com.ellato.lnt.trans.protocol;

/** 预处理响应 */
public class PretreatmentResponse {

	public String respCode, terminalSeq, transDate, transTime, mac1;
	public byte[] walletKey, publicKey;
}
