/*
 * Holds the application names selected on the card and the two transaction endpoints, with
 * sendType picking the endpoint and body form; the fields are non-final, so they can change at run
 * time.
 */
package com.ellato.lnt.pay;

/**
 * 卡片应用标识与交易服务器地址
 */
public class Constant {

	/** 总控文件（PSE） */
	public static final byte[] DDF1 = "1PAY.SYS.DDF01".getBytes();
	/** CPU模拟M1钱包应用 */
	public static final byte[] ADF1 = "LNT.M1.ADF01".getBytes();
	/** PBOC电子钱包应用 */
	public static final byte[] ADF3 = "LNT.EP.ADF03".getBytes();

	/** 0：报文字节直接POST到urlBytes；其他：十六进制报文以表单字段POST到urlParam */
	public static int sendType = 0;
	public static String urlBytes = "https://lnt-trade.example/lntpay/trans/bytes";
	public static String urlParam = "https://lnt-trade.example/lntpay/trans/param";
}
