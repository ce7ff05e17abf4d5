/*
 * Splits the hex reply into fixed-width fields by character offset, two hex characters per byte.
 */
package com.ellato.lnt.pay.nfc.iso;

/**
 * <p>消费初始化响应</p>
 */
public class InitializeForPurchase {

	/** 余额 */
	public String balance;
	/** 脱机交易序号 */
	public String sequence;
	/** 透支限额 */
	public String limit;
	/** 密钥版本 */
	public String keyVersion;
	/** 算法标识 */
	public String algorithm;
	/** 伪随机数 */
	public String pseudoRandom;

	public static InitializeForPurchase parseFrom(String payload) {
		InitializeForPurchase purchase = new InitializeForPurchase();
		// Bytes to characters: balance 4 (0–8), sequence 2 (8–12), limit 3 (12–18), key version 1,
		// algorithm 1, pseudo-random 4 (22–30); a payload under 30 characters throws.
		purchase.balance = payload.substring(0, 8);
		purchase.sequence = payload.substring(8, 12);
		purchase.limit = payload.substring(12, 18);
		purchase.keyVersion = payload.substring(18, 20);
		purchase.algorithm = payload.substring(20, 22);
		purchase.pseudoRandom = payload.substring(22, 30);
		return purchase;
	}
}
