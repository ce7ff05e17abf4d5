/*
 * Keeps only the first byte of the hex payload, as two characters.
 */
package com.ellato.lnt.pay.nfc.iso;

/**
 * <p>卡片状态信息文件(0x11)</p>
 */
public class CardStatusInfo {

	/** 用户名单标记（00：正常） */
	public String userListMark;

	public static CardStatusInfo parseFrom(String payload) {
		CardStatusInfo info = new CardStatusInfo();
		// A payload shorter than two characters throws StringIndexOutOfBoundsException.
		info.userListMark = payload.substring(0, 2);
		return info;
	}
}
