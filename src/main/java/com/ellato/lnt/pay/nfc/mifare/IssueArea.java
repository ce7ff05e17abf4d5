/*
 * Cuts the hex block into four fields by character offset, each byte taking two characters, so the
 * 12 bytes span characters 0–24.
 */
package com.ellato.lnt.pay.nfc.mifare;

/**
 * <p>发行区（扇区1块0）：城市代码2 行业代码1 逻辑卡号5 认证码4</p>
 */
public class IssueArea {

	public String cityCode;
	public String industryCode;
	public String logicCard;
	public String authCode;

	public static IssueArea parseFrom(String payload) {
		IssueArea issueArea = new IssueArea();
		issueArea.cityCode = payload.substring(0, 4);
		issueArea.industryCode = payload.substring(4, 6);
		issueArea.logicCard = payload.substring(6, 16);
		issueArea.authCode = payload.substring(16, 24);
		return issueArea;
	}
}
