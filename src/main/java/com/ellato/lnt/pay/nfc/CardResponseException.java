/*
 * A checked exception, so card calls that throw it must declare or catch it.
 */
package com.ellato.lnt.pay.nfc;

/**
 * 卡片返回的状态字不是9000
 */
public class CardResponseException extends Exception {

	public CardResponseException(String message) {
		super(message);
	}
}
