/*
 * Field names are the wire names; only non-null fields are encoded, so unset fields are simply
 * absent.
 */
package com.ellato.lnt.trans.protocol;

import com.ellato.util.MsgUtil;

/** 支付认证请求 */
public class PaymentRequest {

	public String packageName, signature, merchantCode, orderId, transAmount, currencyId,
			transTime, txnType, version, pageUrl, bgUrl, productName,
			productNum, productDesc, reserved, signMsg, physicalNo, logicalNo,
			walletType;

	public byte[] getBytes() {
		return MsgUtil.toBytes(this);
	}
}
