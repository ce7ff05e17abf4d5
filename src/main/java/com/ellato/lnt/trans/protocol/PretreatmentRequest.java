/*
 * MsgUtil encodes this request from its public fields by name; null fields are omitted, so an
 * unset field does not appear at all.
 */
package com.ellato.lnt.trans.protocol;

import com.ellato.util.MsgUtil;

/** 预处理（取MAC1）请求 */
public class PretreatmentRequest {

	public String platTrans, cardType, areaCode, areaCardType, merchantCode, orderId,
			physicalNo, logicalNo, walletType, terminalNo, transAmount, transPrice,
			ecxeption, authCode, preBalance, sequence, limitOverdraft, keyVersion,
			algorithm, pseudoRandom, lastTerminalNo, lastTransTime, rechargeCount, consumerCount;

	public byte[] getBytes() {
		return MsgUtil.toBytes(this);
	}
}
