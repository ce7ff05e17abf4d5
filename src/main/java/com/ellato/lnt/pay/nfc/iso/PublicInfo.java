package com.ellato.lnt.pay.nfc.iso;

/**
 * <p>公共信息</p>
 */
public class PublicInfo {
	/** 发行商代码 */
	public String publishCode;
	/** 地区号*/
	public String cityCode;
	/** 行业代码 */
	public String industryCode;
	/** 逻辑卡号 */
	public String logicalNo;
	/** 发行区域程序卡号：地区号 + 行业代码 + 逻辑卡号 */
	public String applicationNo;
	/** 通卡种类*/
	public String cardType;
	/** 是否支持电子钱包(0)*/
	public String walletMark;
	/** 应用版本(应用版本B3B2B1,B0固定0)*/
	public String version;
	/** 认证码 */
	public String authCode;
	/** 启用日期 */
	public String startDate;
	/** 有效日期 */
	public String effectiveDate;
	/** 发卡日期 */
	public String publishDate;
	/** 设备代码*/
	public String deviceCode;
	/** 供应商代码*/
	public String supplierCode;
	/** 卡片芯片版本*/
	public String chipVersion;
	/** 通卡押金*/
	public String deposit;
	/** 通卡片次(例：FF表示第255次发行)*/
	public String issueNumber;
	/** 服务项(主服务/子服务)*/
	public String serviceCode;
	/** 编码验证码开关发布者代码(例：9999为测试卡)*/
	public String issuers;
	/** 区域代码 */
	public String areaCode;
	/** 区域发卡流水号*/
	public String regionalCardSerial;
	/** 区域卡种类*/
	public String areaCardType;
	/** 区域卡有效日期*/
	public String cardTypeValidDate;
	/** 区域预留(例：FF表示个人卡)*/
	public String regionalReserve;
	/** 扩展服务项(主服务/子服务)*/
	public String extended;
	/** 扩展服务附加信息*/
	public String extendedInfo;
	
	/**
	 * Reads fixed offsets of hex text and needs at least 176 chars. Shorter input throws
	 * StringIndexOutOfBoundsException, and anything past 176 is ignored.
	 */
	public static PublicInfo parseFrom(String payload){
		PublicInfo publicInfo = new PublicInfo();
		publicInfo.publishCode = payload.substring(0,16);
		publicInfo.cityCode = payload.substring(16,20);
		publicInfo.industryCode = payload.substring(20,22);
		publicInfo.logicalNo = payload.substring(22,32);
		// This range overlaps the three fields above. Chars 16-32 are cityCode (4) + industryCode
		// (2) + logicalNo (10).
		publicInfo.applicationNo = payload.substring(16,32);
		publicInfo.cardType = payload.substring(32, 36);
		// walletMark and version are one hex char each, half a byte, so they share the byte at
		// chars 36-38.
		publicInfo.walletMark = payload.substring(36,37);
		publicInfo.version = payload.substring(37, 38);
		publicInfo.authCode = payload.substring(38, 46);
		// The three dates that follow each take 8 chars.
		publicInfo.startDate = payload.substring(46,54);
		publicInfo.effectiveDate = payload.substring(54,62);
		publicInfo.publishDate = payload.substring(62,70);
		publicInfo.deviceCode = payload.substring(70,72);
		publicInfo.supplierCode = payload.substring(72,76);
		publicInfo.chipVersion = payload.substring(76,80);
		publicInfo.deposit = payload.substring(80,88);
		publicInfo.issueNumber = payload.substring(88,92);
		publicInfo.serviceCode = payload.substring(92, 96);
		publicInfo.issuers = payload.substring(96,98);
		publicInfo.areaCode = payload.substring(98,100);
		publicInfo.regionalCardSerial = payload.substring(100,116);
		publicInfo.areaCardType = payload.substring(116,120);
		publicInfo.cardTypeValidDate = payload.substring(120,128);
		publicInfo.regionalReserve = payload.substring(128,130);
		publicInfo.extended = payload.substring(130,134);
		// extendedInfo is the 42 chars from 134 to 176.
		publicInfo.extendedInfo = payload.substring(134,176);
		return publicInfo;
	}

	@Override
	public String toString() {
		return "PublicInfo [publishCode=" + publishCode + ",\n cityCode=" + cityCode
				+ ",\n industryCode=" + industryCode + ",\n logicalNo=" + logicalNo
				+ ",\n cardType=" + cardType + ",\n walletMark=" + walletMark
				+ ",\n version=" + version + ",\n authCode=" + authCode
				+ ",\n startDate=" + startDate + ",\n effectiveDate="
				+ effectiveDate + ",\n publishDate=" + publishDate
				+ ",\n deviceCode=" + deviceCode + ",\n supplierCode="
				+ supplierCode + ",\n chipVersion=" + chipVersion
				+ ",\n deposit=" + deposit + ",\n issueNumber=" + issueNumber
				+ ",\n serviceCode=" + serviceCode + ",\n issuers=" + issuers
				+ ",\n areaCode=" + areaCode + ",\n regionalCardSerial="
				+ regionalCardSerial + ",\n areaCardType=" + areaCardType
				+ ",\n cardTypeValidDate=" + cardTypeValidDate
				+ ",\n regionalReserve=" + regionalReserve + ",\n extended="
				+ extended + ",\n extendedInfo=" + extendedInfo + "\n]";
	}
	
}
