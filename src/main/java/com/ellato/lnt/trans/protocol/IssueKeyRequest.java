/*
 * It has no fields, so its encoding is the class name line alone.
 */
package com.ellato.lnt.trans.protocol;

import com.ellato.util.MsgUtil;

/** 发行区密钥请求 */
public class IssueKeyRequest {

	public byte[] getBytes() {
		return MsgUtil.toBytes(this);
	}
}
