/*
 * Stand-in for the Lingnan Tong (LNT) trading server that com.ellato.lnt.pay talks to. It reads the six
 * messages of com.ellato.lnt.trans.protocol with the SDK's own MsgUtil, on the byte path (raw message
 * in, raw message out) and on the form path (bizData=<hex>, hex text out). Payment authenticates the
 * client app and the order (only orders in IssuedOrders, each paid once), gives the terminal number,
 * the platform transaction, the blacklist mark and the issue key; Pretreatment gives the terminal
 * sequence, date, time and MAC1, and the M1 wallet and public keys; Consumer records the result;
 * BlackListQuery, IssueKey and WalletKey answer the card reading. State is kept in memory.
 */
package standin;

import cc.lotuscard.LntCard;

import com.ellato.lnt.trans.protocol.BlackListQueryRequest;
import com.ellato.lnt.trans.protocol.BlackListQueryResponse;
import com.ellato.lnt.trans.protocol.ConsumerRequest;
import com.ellato.lnt.trans.protocol.ConsumerResponse;
import com.ellato.lnt.trans.protocol.IssueKeyRequest;
import com.ellato.lnt.trans.protocol.IssueKeyResponse;
import com.ellato.lnt.trans.protocol.ParseException;
import com.ellato.lnt.trans.protocol.PaymentRequest;
import com.ellato.lnt.trans.protocol.PaymentResponse;
import com.ellato.lnt.trans.protocol.PretreatmentRequest;
import com.ellato.lnt.trans.protocol.PretreatmentResponse;
import com.ellato.lnt.trans.protocol.WalletKeyRequest;
import com.ellato.lnt.trans.protocol.WalletKeyResponse;
import com.ellato.util.MsgUtil;
import com.ellato.util.StringUtil;
import com.fenterel.base.utils.Md5Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LntBackend {

	/** The client app the platform knows. */
	private static final String CLIENT_PACKAGE = "com.fenterel.leorio";

	private static final Map<String, PaymentRequest> payments = new HashMap<>();
	private static final Map<String, String> terminals = new HashMap<>();
	private static final Map<String, Integer> terminalSeqs = new HashMap<>();
	private static final Map<String, ConsumerRequest> results = new HashMap<>();
	private static final Set<String> blacklist = new HashSet<>();
	private static int trans;

	private LntBackend() {
	}

	static void register(HttpServer server) {
		server.createContext("/lntpay/trans/bytes", exchange -> {
			try {
				reply(exchange, 200, MsgUtil.toBytes(answer(MsgUtil.toMsg(exchange.getRequestBody().readAllBytes()))));
			} catch (ParseException e) {
				reply(exchange, 400, new byte[0]);
			}
		});
		server.createContext("/lntpay/trans/param", exchange -> {
			String form = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
			try {
				String hex = URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8");
				byte[] answer = MsgUtil.toBytes(answer(MsgUtil.toMsg(hex)));
				reply(exchange, 200, StringUtil.byteArrayToHexString(answer).getBytes("UTF-8"));
			} catch (ParseException e) {
				reply(exchange, 400, new byte[0]);
			}
		});
	}

	/** Puts the card (physical number) on the platform's blacklist. */
	public static synchronized void blacklist(String physicalNo) {
		blacklist.add(physicalNo);
	}

	/** The consumer result reported for the order, or null. */
	public static synchronized ConsumerRequest result(String orderId) {
		return results.get(orderId);
	}

	private static synchronized Object answer(Object request) throws ParseException {
		if (request instanceof PaymentRequest) {
			return payment((PaymentRequest) request);
		} else if (request instanceof PretreatmentRequest) {
			return pretreatment((PretreatmentRequest) request);
		} else if (request instanceof ConsumerRequest) {
			return consumer((ConsumerRequest) request);
		} else if (request instanceof BlackListQueryRequest) {
			BlackListQueryRequest query = (BlackListQueryRequest) request;
			BlackListQueryResponse response = new BlackListQueryResponse();
			response.respCode = "00";
			response.blackList = blacklist.contains(query.physicalNo) ? "40" : "00";
			response.param1 = response.param2 = response.param3 = "00";
			return response;
		} else if (request instanceof IssueKeyRequest) {
			IssueKeyResponse response = new IssueKeyResponse();
			response.respCode = "00";
			response.key = LntCard.keyA(1, null);
			return response;
		} else if (request instanceof WalletKeyRequest) {
			WalletKeyRequest query = (WalletKeyRequest) request;
			WalletKeyResponse response = new WalletKeyResponse();
			response.respCode = "00";
			response.walletKey = LntCard.keyA(2, query.physicalCard);
			response.publicKey = LntCard.keyA(4, query.physicalCard);
			return response;
		}
		throw new ParseException("not a request: " + request, null);
	}

	private static PaymentResponse payment(PaymentRequest request) {
		PaymentResponse response = new PaymentResponse();
		response.respCode = "00";
		response.clientStatus = CLIENT_PACKAGE.equals(request.packageName) ? "0" : "1";
		String order = IssuedOrders.orderString(request.merchantCode, request.orderId, request.transAmount,
				request.currencyId, request.transTime, request.pageUrl, request.bgUrl, request.productName,
				request.productNum, request.productDesc, request.reserved, request.signMsg);
		response.orderStatus = !IssuedOrders.check(order) ? "3" : results.containsKey(request.orderId) ? "2" : "0";
		if ("0".equals(response.clientStatus) && "0".equals(response.orderStatus)) {
			String terminalNo = terminals.get(request.merchantCode);
			if (terminalNo == null) {
				terminalNo = String.format("4401%08d", terminals.size() + 1);
				terminals.put(request.merchantCode, terminalNo);
			}
			response.terminalNo = terminalNo;
			response.platTrans = String.format("%08d", ++trans) + new SimpleDateFormat("yyMMddHHmmss").format(new Date());
			response.blackList = blacklist.contains(request.physicalNo) ? "40" : "00";
			response.issueKey = StringUtil.byteArrayToHexString(LntCard.keyA(1, null));
			response.param1 = response.param2 = response.param3 = "00";
			payments.put(response.platTrans, request);
		}
		return response;
	}

	private static PretreatmentResponse pretreatment(PretreatmentRequest request) {
		PretreatmentResponse response = new PretreatmentResponse();
		PaymentRequest payment = payments.get(request.platTrans);
		if (payment == null || !payment.orderId.equals(request.orderId) || !payment.physicalNo.equals(request.physicalNo)) {
			response.respCode = "30";
			return response;
		}
		response.respCode = "00";
		if ("00".equals(request.walletType)) {
			response.walletKey = LntCard.keyA(2, request.physicalNo);
			response.publicKey = LntCard.keyA(4, request.physicalNo);
		}
		if (!"01".equals(request.ecxeption)) {
			String terminalNo = terminals.get(payment.merchantCode);
			int seq = terminalSeqs.containsKey(terminalNo) ? terminalSeqs.get(terminalNo) + 1 : 1;
			terminalSeqs.put(terminalNo, seq);
			Date now = new Date();
			response.terminalSeq = String.format("%08X", seq);
			response.transDate = new SimpleDateFormat("yyyyMMdd").format(now);
			response.transTime = new SimpleDateFormat("HHmmss").format(now);
			// the card purse of an M1 wallet is initialised for a zero amount
			String amount = "00".equals(request.walletType) ? "00000000" : request.transAmount;
			response.mac1 = Md5Utils.md5(request.pseudoRandom + request.sequence + amount + terminalNo
					+ response.terminalSeq + response.transDate + response.transTime).substring(0, 8).toUpperCase();
		}
		return response;
	}

	private static ConsumerResponse consumer(ConsumerRequest request) {
		ConsumerResponse response = new ConsumerResponse();
		PaymentRequest payment = payments.get(request.platTrans);
		if (payment == null || !payment.orderId.equals(request.orderId)
				|| Integer.parseInt(request.transAmount, 16) != Integer.parseInt(payment.transAmount)) {
			response.respCode = "30";
			return response;
		}
		results.put(request.orderId, request);
		NenBackend.paid(request.orderId);
		response.respCode = "00";
		return response;
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
