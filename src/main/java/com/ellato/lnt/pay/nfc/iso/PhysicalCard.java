package com.ellato.lnt.pay.nfc.iso;

/**
 * <p>卡号</p>
 */
public class PhysicalCard {
	
	/** 逻辑卡号<br/>发行商代码（4位） + 地区号（2位） + 行业代码（2位） +类别（2位）+ 卡流水号（4位） */
	public String physicalNo;
	/** 扩展*/
	public String extendedInfo;
	/** 文件标识创建唯一的标识号：<br/>cardNo + systemno + supplierno */
	public String fno;
	/** 卡号 */
	public String cno;
	/** 硬件使用类型 */
	public String htype;
	/** 硬件厂商代码 */
	public String hserial;
	/** 软件使用类型 */
	public String stype;
	/** 软件厂商代码 */
	public String sserial;
	
	/**
	 * The input needs at least 24 chars. fno and cno split physicalNo at 14 (14 + 2 chars). htype,
	 * hserial, stype and sserial split extendedInfo into four 2-char parts.
	 */
	public static PhysicalCard parseFrom(String payload){
		PhysicalCard physicalCard = new PhysicalCard();
		physicalCard.physicalNo = payload.substring(0,16);
		physicalCard.extendedInfo = payload.substring(16,24);
		physicalCard.fno = payload.substring(0,14);
		physicalCard.cno = payload.substring(14,16);
		physicalCard.htype = payload.substring(16, 18);
		physicalCard.hserial = payload.substring(18, 20);
		physicalCard.stype = payload.substring(20, 22);
		physicalCard.sserial = payload.substring(22, 24);
		return physicalCard;
	}

	@Override
	public String toString() {
		return "PhysicalNumber [physicalCard=" + physicalNo + "\n extendedInfo=" + extendedInfo + "\n\n fno="
				+ fno + ",\n cno=" + cno + ",\n htype=" + htype + ",\n hserial="
				+ hserial + ",\n stype=" + stype + ",\n sserial=" + sserial + "\n]";
	}
	
}
