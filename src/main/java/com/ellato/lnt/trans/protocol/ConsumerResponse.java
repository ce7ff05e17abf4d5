/*
 * Holds only the result code that MsgUtil parses.
 */
package com.ellato.lnt.trans.protocol;

/** 消费结果通知响应 */
public class ConsumerResponse {

	public String respCode;
}
