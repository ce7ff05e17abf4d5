/*
 * Encoded by MsgUtil as the class name followed by its non-null fields.
 */
package com.ellato.lnt.trans.protocol;

import com.ellato.util.MsgUtil;

/** 钱包区/公共区密钥请求 */
public class WalletKeyRequest {

	public String physicalCard, logicCard, authCode;

	public byte[] getBytes() {
		return MsgUtil.toBytes(this);
	}
}
