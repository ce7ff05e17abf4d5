/*
 * MsgUtil decodes both keys from hex into byte arrays.
 */
package com.ellato.lnt.trans.protocol;

/** 钱包区/公共区密钥响应 */
public class WalletKeyResponse {

	public String respCode;
	public byte[] publicKey, walletKey;
}
