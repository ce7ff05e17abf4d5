/*
 * MsgUtil encodes this request from its public fields, leaving out the null ones.
 */
package com.ellato.lnt.trans.protocol;

import com.ellato.util.MsgUtil;

/** 黑名单查询请求 */
public class BlackListQueryRequest {

	public String walletType, physicalNo, logicalNo;

	public byte[] getBytes() {
		return MsgUtil.toBytes(this);
	}
}
