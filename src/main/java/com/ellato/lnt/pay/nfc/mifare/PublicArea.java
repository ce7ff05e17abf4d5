package com.ellato.lnt.pay.nfc.mifare;

import com.ellato.util.ArrayTookit;
import com.ellato.util.StringUtil;

/**
 * <p>通卡三 S1B2B3B4 0x09调用</p>
 */
public class PublicArea {
	
	/** 记录指针*/
	public String recordPointer;
	/** 交易计数器*/
	public String transCount;
	/** 交易处理标记*/
	public String processMark;
	/** M1卡累计充值次数*/
	public String multiplyRechargeCount;
	/** 记录写入标志*/
	public String listMark;
	/** 钱包状态*/
	public String walletStatus;
	/** 交易计数器反码*/
	public String transCountFan;
	/** 交易处理标记反码*/
	public String processMarkFan;
	/** 系统自用字节*/
	public String systemTakes;
	
	private String block;
	
	/**
	 * Expects a 32-char hex block of 16 bytes. The raw text is kept because equals compares it.
	 */
	public static PublicArea parseFrom(String payload){
		PublicArea publicArea = new PublicArea();
		publicArea.block = payload;
		publicArea.recordPointer = payload.substring(0,2);
		publicArea.transCount = payload.substring(2,6);
		publicArea.processMark = payload.substring(6,8);
		publicArea.multiplyRechargeCount = payload.substring(8,12);
		publicArea.listMark = payload.substring(12,14);
		publicArea.walletStatus = payload.substring(14,16);
		publicArea.transCountFan = payload.substring(16,20);
		publicArea.processMarkFan = payload.substring(20,22);
		publicArea.systemTakes = payload.substring(22, 32);
		return publicArea;
	}
	
	/**
	 * The fields are joined in the same order as parseFrom's offsets, so a parsed block rebuilds
	 * to the same 32 chars.
	 */
	public String toBlock(){
		return recordPointer + transCount
				+ processMark  + multiplyRechargeCount
				+ listMark + walletStatus
				+ transCountFan + processMarkFan
				+ systemTakes;
	}
	
	/**
	 * <p>验证公共区，必须存在后一条记录</p>
	 * @param index 记录号
	 * @param next 下一条记录
	 */
	public boolean checking(int index, PublicArea next){
		// Only record index 2 can pass. Any other index returns false without reading next.
		return index == 2 ? ch(next) : false;
	}
	
	/**
	 * Each field must equal its stored complement with all bits inverted, ignoring case. For
	 * example, transCount 0001 pairs with transCountFan FFFE.
	 */
	public boolean checkFan() {
		String _transCount = StringUtil.byteArrayToHexString(ArrayTookit.invertBits(StringUtil.hexStringToByteArray(transCountFan)));
		String _processMarkFan = StringUtil.byteArrayToHexString(ArrayTookit.invertBits(StringUtil.hexStringToByteArray(processMarkFan)));
		return this.transCount.equalsIgnoreCase(_transCount) && this.processMark.equalsIgnoreCase(_processMarkFan);
	}
	
	private boolean ch(PublicArea next){
		// Passes if the complements match. Failing that, it passes if this counter, read as hex,
		// is exactly one above next's. next is only read when checkFan fails.
		return checkFan() || Integer.parseInt(this.transCount,16) == Integer.parseInt(next.transCount,16) + 1;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj){
			return true;
		} else if(obj instanceof PublicArea){
			PublicArea publicArea = (PublicArea)obj;
			// Compares the raw payload text, so the same bytes written in a different hex case are
			// not equal.
			return block.equals(publicArea.block);
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		return "PublicArea [recordPointer=" + recordPointer
				+ ",\n transCount=" + transCount + ",\n processMark="
				+ processMark + ",\n multiplyRechargeCount="
				+ multiplyRechargeCount + ",\n listMark=" + listMark
				+ ",\n walletStatus=" + walletStatus + ",\n transCountFan="
				+ transCountFan + ",\n processMarkFan=" + processMarkFan
				+ ",\n systemTakes=" + systemTakes + "\n]";
	}
	
	public static void main(String[] args) {
		PublicArea po = PublicArea.parseFrom("02009E0100000000FF61FE10019D009D");
		System.out.println(po);
	}

}
