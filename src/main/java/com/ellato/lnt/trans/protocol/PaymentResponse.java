/*
 * Every field is a String, set by name from the decoded reply lines.
 */
package com.ellato.lnt.trans.protocol;

/** 支付认证响应 */
public class PaymentResponse {

	public String respCode, clientStatus, orderStatus, terminalNo, blackList, platTrans,
			issueKey, param1, param2, param3;
}
