/*
 * MsgUtil.toMsg fills these fields by matching the names of the reply lines.
 */
package com.ellato.lnt.trans.protocol;

/** 黑名单查询响应 */
public class BlackListQueryResponse {

	public String respCode, blackList, param1, param2, param3;
}
