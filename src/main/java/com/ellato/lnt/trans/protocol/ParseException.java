/*
 * A checked exception that wraps the cause when a reply cannot be decoded.
 */
package com.ellato.lnt.trans.protocol;

/** 报文解析失败 */
public class ParseException extends Exception {

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
