package com.ellato.lnt.pay.nfc.iso;

/**
 * <p>交易明细记录(SFI 0x18，23字节)：序号2 透支3 金额4 类型1 终端号6 日期4 时间3</p>
 */
public class TransRecord {

	/** 终端机编号 */
	public String terminalNo;
	/** 交易日期 */
	public String transDate;
	/** 交易时间 */
	public String transTime;

	public static TransRecord parseFrom(String payload) {
		TransRecord record = new TransRecord();
		record.terminalNo = payload.substring(20, 32);
		record.transDate = payload.substring(32, 40);
		record.transTime = payload.substring(40, 46);
		return record;
	}
}
