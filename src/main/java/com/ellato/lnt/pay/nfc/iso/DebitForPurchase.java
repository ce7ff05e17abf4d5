package com.ellato.lnt.pay.nfc.iso;

/**
 * <p>扣款</p>
 */
public class DebitForPurchase {
	
	/** 扣款交易TAC */
	public String tac;
	/** 加款交易MAC2 */
	public String mac2;
	
	/**
	 * The payload is hex text: the first 8 chars become the TAC and the next 8 become MAC2, so it
	 * needs at least 16 chars.
	 */
	public static DebitForPurchase parseFrom(String payload){
		DebitForPurchase debit = new DebitForPurchase();
		debit.tac = payload.substring(0,8);
		debit.mac2 = payload.substring(8,16);
		return debit;
	}
	
	/**
	 * Takes the same two 8-char fields in the opposite order, MAC2 first and then the TAC.
	 */
	public static DebitForPurchase parseFromProve(String payload){
		DebitForPurchase debit = new DebitForPurchase();
		debit.mac2 = payload.substring(0,8);
		debit.tac = payload.substring(8,16);
		return debit;
	}

	@Override
	public String toString() {
		return "DebitForPurchase [tac=" + tac + ",\n mac2=" + mac2 + "\n]";
	}
	
	public static void main(String[] args) {
		DebitForPurchase dp = DebitForPurchase.parseFrom("A5BAAEAAA944D6C89000");
		System.out.println(dp);
	}
	
}
