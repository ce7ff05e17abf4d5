/*
 * MsgUtil fills key from hex and respCode as plain text.
 */
package com.ellato.lnt.trans.protocol;

/** 发行区密钥响应 */
public class IssueKeyResponse {

	public String respCode;
	public byte[] key;
}
