/*
 * MsgUtil sends each non-null public field under its own name, so renaming a field changes what
 * the server receives.
 */
package com.ellato.lnt.trans.protocol;

import com.ellato.util.MsgUtil;

/** 消费结果通知请求 */
public class ConsumerRequest {

	public String platTrans, merchantCode, orderId, terminalNo, physicalNo, logicalNo,
			walletType, ecxeption, excePlatTrans, transAmount, balance, tac,
			mac2, consumerCount, lastTerminalNo, lastTransTime;

	public byte[] getBytes() {
		return MsgUtil.toBytes(this);
	}
}
