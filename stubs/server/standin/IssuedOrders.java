/*
 * Stand-in registry of the LNT merchant orders that the stand-in nen server issued. An order is the
 * 12-field string that com.ellato.lnt.pay.struct.OrderStruct.parseFrom reads; the LNT stand-in
 * server (LntBackend) answers Payment only for an order string recorded here.
 */
package standin;

import com.fenterel.base.utils.Md5Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class IssuedOrders {

	private static final Set<String> issued = new HashSet<>();

	private IssuedOrders() {
	}

	/** Builds the merchant order string for amount (cents) in RMB, signs it, records it as issued and returns it. */
	public static synchronized String issue(String merchantCode, String orderId, int amount, String productName) {
		return issue(merchantCode, orderId, amount, productName, "", "");
	}

	/** The same, with the merchant's page and notify urls. */
	public static synchronized String issue(String merchantCode, String orderId, int amount, String productName,
			String pageUrl, String bgUrl) {
		String transTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String unsigned = orderString(merchantCode, orderId, String.valueOf(amount), "00", transTime, pageUrl, bgUrl,
				productName, "1", productName, "", "");
		String order = orderString(merchantCode, orderId, String.valueOf(amount), "00", transTime, pageUrl, bgUrl,
				productName, "1", productName, "", Md5Utils.md5("lnt-merchant" + unsigned));
		issued.add(order);
		return order;
	}

	/** True when the order string was issued. */
	public static synchronized boolean check(String order) {
		return issued.contains(order);
	}

	/** The order string of the twelve fields in OrderStruct's order. */
	public static String orderString(String mchntid, String orderId, String txnAmt, String currencyId, String transTime,
			String pageUrl, String bgUrl, String productName, String productNum, String productDesc, String reserved,
			String signMsg) {
		return "mchntid=" + mchntid + "&orderId=" + orderId + "&txnAmt=" + txnAmt + "&currencyId=" + currencyId
				+ "&transTime=" + transTime + "&pageUrl=" + pageUrl + "&bgUrl=" + bgUrl + "&productName=" + productName
				+ "&productNum=" + productNum + "&productDesc=" + productDesc + "&reserved=" + reserved
				+ "&signMsg=" + signMsg;
	}
}
