/*
 * Stand-in for the naruto points service (/v1/pikachu/naruto): member accounts keyed by the bound card's
 * publisher code and serial, each with a score balance. GET /accounts finds one (404 when the card is not
 * bound), POST /payments pays an order's money with points, GET /bind binds a card (the QR code's link).
 * In memory.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class NarutoBackend {

	private static final String PATH = "/v1/pikachu/naruto";
	private static final Map<String, Long> scores = new HashMap<>();

	private NarutoBackend() {
	}

	static void register(HttpServer server) {
		server.createContext(PATH + "/accounts", NarutoBackend::account);
		server.createContext(PATH + "/payments", NarutoBackend::pay);
		server.createContext(PATH + "/bind", NarutoBackend::bind);
	}

	/** Binds the card to a member account holding the given points (more points when it is bound already). */
	public static void bind(int publisherCode, String cardSerial, long points) {
		synchronized (scores) {
			scores.merge(publisherCode + ":" + cardSerial, points, Long::sum);
		}
	}

	private static void account(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInServer.params(exchange.getRequestURI().getRawQuery());
		Long score;
		synchronized (scores) {
			score = scores.get(query.get("accountType") + ":" + query.get("accountName"));
		}
		if (score == null) {
			StandInServer.send(exchange, 404, "{\"message\":\"no account\"}");
			return;
		}
		JsonObject account = new JsonObject();
		account.addProperty("accountName", query.get("accountName"));
		account.addProperty("accountType", query.get("accountType"));
		account.addProperty("scoreBalance", score);
		StandInServer.send(exchange, 200, account.toString());
	}

	private static void pay(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandInServer.params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String key = form.get("publisherCode") + ":" + form.get("cardSerial");
		JsonObject result = new JsonObject();
		synchronized (scores) {
			Long score = scores.get(key);
			long money = Long.parseLong(form.getOrDefault("money", "0"));
			if (score == null) {
				result.addProperty("paymentStatus", "FAILED_PAYMENT");
				result.addProperty("message", "该卡未绑定会员");
			} else if (money <= 0 || score < money) {
				result.addProperty("paymentStatus", "FAILED_PAYMENT");
				result.addProperty("message", "积分不足");
				result.addProperty("scoreBalance", score);
			} else {
				scores.put(key, score - money);
				result.addProperty("paymentStatus", "SUCCESS_PAYMENT");
				result.addProperty("message", "支付成功");
				result.addProperty("scoreBalance", score - money);
			}
		}
		StandInServer.send(exchange, 200, result.toString());
	}

	private static void bind(HttpExchange exchange) throws IOException {
		Map<String, String> query = StandInServer.params(exchange.getRequestURI().getRawQuery());
		bind(Integer.parseInt(query.get("publisherCode")), query.get("cardSerial"), 0);
		StandInServer.send(exchange, 200, "{\"bound\":true}");
	}
}
