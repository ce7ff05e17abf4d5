package com.ellato.lnt.pay.nfc.mifare;

import com.ellato.util.ArrayTookit;
import com.ellato.util.StringUtil;

/**
 * <p>通卡三 S1B0B1B2 0x04调用</p>
 */
public class Wallet {
	
	/** 钱包余额*/
	public String balance;
	/** 钱包余额反码*/
	public String reverse;
	/** 备份钱包*/
	public String backup;
	/** 地址区域*/
	public String address;
	
	private String block;
	
	/**
	 * Splits a 32-char hex block into four 8-char fields.
	 */
	public static Wallet parseFrom(String payload){
		Wallet wallet = new Wallet();
		wallet.block = payload;
		wallet.balance = payload.substring(0,8);
		wallet.reverse = payload.substring(8,16);
		wallet.backup = payload.substring(16,24);
		wallet.address = payload.substring(24, 32);
		return wallet;
	}
	
	@Override
	public String toString() {
		return "Wallet [balance=" + balance + ",\n reverse=" + reverse
				+ ",\n backup=" + backup + ",\n address=" + address + "\n]";
	}
	
	/**
	 * Valid only if balance equals backup exactly and also equals reverse with its bits inverted.
	 * For example, balance 00000001 needs reverse FFFFFFFE.
	 */
	public boolean checking(){
		if(this.balance.equals(backup)){
			String _balance = StringUtil.byteArrayToHexString(ArrayTookit.invertBits(StringUtil.hexStringToByteArray(reverse)));
			if(balance.equals(_balance)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj){
			return true;
		} else if(obj instanceof Wallet){
			Wallet po = (Wallet)obj;
			// address is left out, so wallets that differ only in address are equal.
			return this.balance.equals(po.balance)
					&& this.reverse.equals(po.reverse)
					&& this.backup.equals(po.backup);
		} else {
			return false;
		}
	}

	public static void main(String[] args) {
		Wallet po = Wallet.parseFrom("FC26000003D9FFFFFC26000000FF00FF");
		System.out.println(po);
	}
	
}
