package com.ellato.lnt.pay.nfc.mifare;

/**
 * <p>交易历史记录块：前缀[2] 类型[1] 金额[3] 终端号[4] 交易时间[6](yyMMddHHmmss)</p>
 */
public class HistoryArea {

	/** 终端号 */
	public String terminalNumber;
	/** 交易时间 */
	public String tradingDate;

	/**
	 * payload is hex, two characters per byte. Characters 12–19 are the terminal number and 20–31
	 * the time; shorter input throws StringIndexOutOfBoundsException.
	 */
	public static HistoryArea parseFrom(String payload) {
		HistoryArea historyArea = new HistoryArea();
		historyArea.terminalNumber = payload.substring(12, 20);
		historyArea.tradingDate = payload.substring(20, 32);
		return historyArea;
	}
}
