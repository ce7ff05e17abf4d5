/*
 * Stand-in for the payment SDK's servers: nen (/v1/pikachu/nen: init-event, supported-bus-passes,
 * order, coupon, order/add-coupon), wolverine's and the card report's user-action-result. nen knows
 * its partners (the switch init-event answers, and who may create orders), creates orders with the
 * pay model of their channel (for Lingnan Tong the merchant order string, issued through
 * IssuedOrders), and keeps coupons, which take their amount off an order once. When the card payment of
 * an order is confirmed, it posts the payment notification to the partner's notify url (on this server).
 * Reports are kept.
 * State is kept in memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NenBackend {

	private static final String NEN = "/v1/pikachu/nen";

	/** Partner id to name; the partners nen is switched on for. */
	private static final Map<String, String> partners = new HashMap<>();
	private static final Set<String> switchedOff = new HashSet<>();
	private static final Map<String, JsonObject> orders = new HashMap<>();
	private static final Map<String, Integer> coupons = new HashMap<>();
	private static final Map<String, Boolean> usedCoupons = new HashMap<>();
	private static final List<Map<String, String>> reports = new ArrayList<>();
	/** Order id to the partner's notify url and the notification's form. */
	private static final Map<String, String[]> notifications = new HashMap<>();
	private static int port;
	private static int orderSeq;
	private static int couponSeq;

	static {
		partners.put("999999", "闪电刷测试商户");
	}

	private NenBackend() {
	}

	static void register(HttpServer server) {
		port = server.getAddress().getPort();
		server.createContext(NEN + "/init-event", exchange -> answer(exchange, initEvent(exchange)));
		server.createContext(NEN + "/supported-bus-passes", exchange -> answer(exchange, busPasses()));
		server.createContext(NEN + "/order", exchange -> answer(exchange, order(exchange)));
		server.createContext(NEN + "/coupon", exchange -> answer(exchange, coupon(params(exchange))));
		server.createContext("/v1/pikachu/wolverine/user-action-result", NenBackend::report);
		server.createContext("/v1/sample/service/user-action-result", NenBackend::report);
	}

	/** Switches nen on or off for a partner. */
	public static synchronized void setEnabled(String partnerId, boolean enabled) {
		if (enabled) {
			switchedOff.remove(partnerId);
		} else {
			switchedOff.add(partnerId);
		}
	}

	/** A new usable coupon worth amount cents; returns its activation key. */
	public static synchronized String newCoupon(int amount) {
		String key = String.format("SDS%06d", ++couponSeq);
		coupons.put(key, amount);
		return key;
	}

	/** The user actions reported with this action (PAY, QUERY), oldest first. */
	public static synchronized List<Map<String, String>> reports(String action) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> report : reports) {
			if (action.equals(report.get("action"))) {
				found.add(report);
			}
		}
		return found;
	}

	private static synchronized Object initEvent(HttpExchange exchange) {
		String partnerId = exchange.getRequestHeaders().getFirst("Raikou-Partner-Id");
		JsonObject config = new JsonObject();
		config.addProperty("sdkKey", "sdk-" + partnerId);
		JsonObject result = new JsonObject();
		result.addProperty("enabled", partners.containsKey(partnerId) && !switchedOff.contains(partnerId));
		result.add("config", config);
		return items(result);
	}

	private static Object busPasses() {
		JsonArray passes = new JsonArray();
		passes.add(pass("岭南通", "LING_NAN_TONG"));
		passes.add(pass("台州通", "TAI_ZHOU_TONG"));
		JsonObject info = new JsonObject();
		info.addProperty("index", 0);
		info.add("passes", passes);
		return info;
	}

	private static JsonObject pass(String name, String channelId) {
		JsonObject pass = new JsonObject();
		pass.addProperty("name", name);
		pass.addProperty("channelId", channelId);
		return pass;
	}

	private static synchronized Object order(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		if (exchange.getRequestURI().getPath().endsWith("/add-coupon")) {
			return addCoupon(params);
		}
		String partnerId = params.get("partnerId");
		if (!partners.containsKey(partnerId)) {
			return 403;
		}
		int money;
		try {
			money = Integer.parseInt(params.get("money"));
		} catch (NumberFormatException e) {
			return 400;
		}
		String id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++orderSeq);
		JsonObject partner = new JsonObject();
		partner.addProperty("id", partnerId);
		partner.addProperty("name", partners.get(partnerId));
		JsonObject order = new JsonObject();
		order.addProperty("id", id);
		order.addProperty("orderSummary", params.get("productName"));
		order.add("partner", partner);
		order.addProperty("partnerReservedData", params.get("reservedData"));
		order.addProperty("partnerOrderId", params.get("partnerOrderId"));
		order.addProperty("paymentType", params.get("paymentType"));
		price(order, money);
		orders.put(id, order);
		notifications.put(id, new String[] {params.get("notifyUrl"), "orderId=" + encode(params.get("partnerOrderId"))
				+ "&money=" + money + "&reservedData=" + encode(params.get("reservedData"))});
		return items(order);
	}

	/** Sets the order's money and the pay model of its channel for that money. */
	private static void price(JsonObject order, int money) {
		String id = order.get("id").getAsString();
		String productName = order.get("orderSummary").getAsString();
		String partnerId = order.getAsJsonObject("partner").get("id").getAsString();
		JsonObject context = new JsonObject();
		switch (order.get("paymentType").getAsString()) {
			case "1":
				JsonObject request = new JsonObject();
				request.addProperty("orderId", id);
				request.addProperty("productName", productName);
				request.addProperty("money", String.format("%d.%02d", money / 100, money % 100));
				context.addProperty("payChannelId", "KA_KA_LIAN");
				context.addProperty("payRequest", request.toString());
				break;
			case "2":
				context.addProperty("payChannelId", "SDS_POINT");
				context.addProperty("merchantId", partnerId);
				context.addProperty("merchantData", order.get("partnerOrderId").getAsString());
				break;
			default:
				context.addProperty("payChannelId", "LING_NAN_TONG");
				context.addProperty("orderId", IssuedOrders.issue("8860" + partnerId, id, money, productName));
				break;
		}
		order.addProperty("money", String.valueOf(money));
		order.add("payChannelContext", context);
	}

	/** The card payment of the order is confirmed: notifies the partner, once, at its notify url on this server. */
	static void paid(String orderId) {
		String[] notification;
		synchronized (NenBackend.class) {
			notification = notifications.remove(orderId);
		}
		if (notification == null || notification[0] == null) {
			return;
		}
		try {
			URL url = new URL("http://127.0.0.1:" + port + new URL(notification[0]).getFile());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(notification[1].getBytes(StandardCharsets.UTF_8));
			}
			connection.getResponseCode();
		} catch (IOException e) {
			// the partner is not reached: it learns nothing of the payment
		}
	}

	private static String encode(String value) {
		return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static synchronized Object coupon(Map<String, String> params) {
		String key = params.get("activationKey");
		if (!coupons.containsKey(key)) {
			return 404;
		}
		JsonObject coupon = new JsonObject();
		coupon.addProperty("id", key);
		coupon.addProperty("amount", String.valueOf(coupons.get(key)));
		coupon.addProperty("usable", !usedCoupons.containsKey(key));
		return coupon;
	}

	/** Takes a usable coupon's amount off the order (not below 0) and uses the coupon up. */
	private static Object addCoupon(Map<String, String> params) {
		JsonObject order = orders.get(params.get("orderId"));
		String key = params.get("couponActivationKey");
		if (order == null || !coupons.containsKey(key)) {
			return 404;
		}
		if (usedCoupons.containsKey(key)) {
			return 409;
		}
		usedCoupons.put(key, true);
		price(order, Math.max(0, order.get("money").getAsInt() - coupons.get(key)));
		return items(order);
	}

	private static void report(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		JsonObject result = new JsonObject();
		result.addProperty("success", params.containsKey("action"));
		if (params.containsKey("action")) {
			synchronized (NenBackend.class) {
				reports.add(params);
			}
		}
		StandInServer.send(exchange, params.containsKey("action") ? 200 : 400, result.toString());
	}

	private static JsonObject items(JsonObject result) {
		JsonObject item = new JsonObject();
		item.add("result", result);
		JsonArray items = new JsonArray();
		items.add(item);
		JsonObject data = new JsonObject();
		data.add("items", items);
		JsonObject answer = new JsonObject();
		answer.add("data", data);
		return answer;
	}

	/** Sends a JSON answer, or an empty one with the status when the answer is a status code. */
	private static void answer(HttpExchange exchange, Object answer) throws IOException {
		if (answer instanceof Integer) {
			StandInServer.send(exchange, (Integer) answer, "{}");
		} else {
			StandInServer.send(exchange, 200, answer.toString());
		}
	}

	/** The query's and the form body's parameters. */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = StandInServer.params(exchange.getRequestURI().getRawQuery());
		params.putAll(StandInServer.params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		return params;
	}
}
