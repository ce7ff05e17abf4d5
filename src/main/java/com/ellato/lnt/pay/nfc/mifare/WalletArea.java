/*
 * Reads the flag and the two-byte limit from the first six hex characters of the block; the rest
 * of the block is ignored.
 */
package com.ellato.lnt.pay.nfc.mifare;

/**
 * <p>钱包区（扇区2块0）：启用标记1 余额上限2（元）</p>
 */
public class WalletArea {

	/** 启用标记（00：启用） */
	public String enableFlag;
	/** 余额上限（元） */
	public String limitAmount;

	public static WalletArea parseFrom(String payload) {
		WalletArea walletArea = new WalletArea();
		walletArea.enableFlag = payload.substring(0, 2);
		walletArea.limitAmount = payload.substring(2, 6);
		return walletArea;
	}
}
