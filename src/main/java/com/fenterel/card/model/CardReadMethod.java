package com.fenterel.card.model;

/**
 * 读取卡的方式：手机读取，莲花读卡器读取
 */
public enum CardReadMethod {
	/**
	 * Default set by the CardInfo constructor.
	 */
	PHONE,
	LOTUS
}
