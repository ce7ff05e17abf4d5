package com.ellato.lnt.pay.struct;

/**
 * <a href="https://open.unionpay.com/newswap/doc/doc_ip!toDoc.action?tid=179&fid=63">文档</a>
 */
public class OrderStruct {
	
	/** 商户代码 */
	public String mchntid;
	/** 商户订单号(yyyyMMdd) */
	public String orderId;
	/** 交易金额(单位：分) */
	public String txnAmt;
	/** 交易币种(00-人民币) */
	public String currencyId;
	/** 商户发送交易时间(yyyyMMddHHmmss) */	
	public String transTime;
	/** 交易类型(默认00) */
	public String txnType;
	/** 版本号 */
	public String version;
	/** 前台页面接收地址 */
	public String pageUrl;
	/** 后台通知地址 */
	public String bgUrl;
	/** 商品名称 */
	public String productName;
	/** 商品数量 */
	public String productNum;
	/** 商品描述 */
	public String productDesc;
	/** 保留域 */
	public String reserved;
	/** 签名信息 */
	public String signMsg;

	/**
	 * Fields are taken by position, not by name, so the string must hold at least 12 key=value
	 * pairs in exactly this order.
	 */
	public static OrderStruct parseFrom(String str){
		OrderStruct order = new OrderStruct();
		// split drops trailing empty strings. If the last values are empty, the array is shorter
		// than 12 and a later index throws.
		String[] orders = str.split("&");

		// Keeps the text after the last '=', so a value that itself contains '=' keeps only its
		// tail.
		order.mchntid = orders[0].substring(orders[0].lastIndexOf("=") + 1, orders[0].length());
		order.orderId = orders[1].substring(orders[1].lastIndexOf("=") + 1, orders[1].length());
		order.txnAmt = orders[2].substring(orders[2].lastIndexOf("=") + 1, orders[2].length());
		order.currencyId = orders[3].substring(orders[3].lastIndexOf("=") + 1, orders[3].length());
		order.transTime = orders[4].substring(orders[4].lastIndexOf("=") + 1, orders[4].length());
		// The URLs use the first '=' so their own query strings stay whole. An '&' inside a URL
		// still splits it and shifts every later field.
		order.pageUrl = orders[5].substring(orders[5].indexOf("=") + 1, orders[5].length());
		order.bgUrl = orders[6].substring(orders[6].indexOf("=") + 1, orders[6].length());
		order.productName = orders[7].substring(orders[7].lastIndexOf("=") + 1, orders[7].length());
		order.productNum = orders[8].substring(orders[8].lastIndexOf("=") + 1, orders[8].length());
		order.productDesc = orders[9].substring(orders[9].lastIndexOf("=") + 1, orders[9].length());
		order.reserved = orders[10].substring(orders[10].lastIndexOf("=") + 1, orders[10].length());
		order.signMsg = orders[11].substring(orders[11].lastIndexOf("=") + 1, orders[11].length());

		return order;
	}
	
	@Override
	public String toString() {
		return "OrderStruct [mchntid=" + mchntid + ",\n orderId="
				+ orderId + ",\n txnAmt=" + txnAmt + ",\n currencyId="
				+ currencyId + ",\n transTime=" + transTime + ",\n txnType="
				+ txnType + ",\n version=" + version + ",\n pageUrl="
				+ pageUrl + ",\n bgUrl=" + bgUrl + ",\n productName="
				+ productName + ",\n productNum=" + productNum
				+ ",\n productDesc=" + productDesc + ",\n signMsg=" + signMsg
				+ "\n]";
	}
	
}
