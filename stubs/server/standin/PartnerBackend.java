/*
 * Stand-in for the Leorio partner API (/v2/pikachu/hancock/...) and the card-history collector
 * (/collectshell/v1/cards/histories). Partners, SMS verify codes, orders, incomes, withdrawals,
 * bonus tasks and lucky draws live in memory; a few demo partners are there from the start.
 * The SMS gateway is this class too: sent codes are printed and kept for smsCode(phone).
 * An order is paid when the payment backend posts to hancock/order/payment-notification.
 */
package standin;

import com.fenterel.base.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class PartnerBackend {
	private static final String BASE = "/v2/pikachu/hancock";
	private static final String PUBLIC_HOST = "https://partner-api.example";
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private static final long FRESH_DAYS = 7;
	private static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static PartnerBackend current;

	private final Map<Long, Partner> partners = new LinkedHashMap<>();
	private final Map<Long, String[]> salers = new LinkedHashMap<>();
	private final Map<String, String[]> smsCodes = new HashMap<>();
	private final Map<String, Long> verifiedPhones = new HashMap<>();
	private final List<JsonObject> payLogs = new ArrayList<>();
	private final List<JsonObject> cardHistories = new ArrayList<>();
	private final Random random = new Random();
	private long nextPartnerId = 10001;

	static void register(HttpServer server) {
		PartnerBackend backend = new PartnerBackend();
		synchronized (PartnerBackend.class) {
			current = backend;
		}
		server.createContext(BASE + "/", backend::handle);
		server.createContext("/collectshell/v1/cards/histories", backend::handleCardHistories);
	}

	/** The last verify code the stand-in SMS gateway sent to the phone, or null. */
	public static String smsCode(String phone) {
		PartnerBackend backend = current;
		synchronized (backend) {
			String[] sent = backend.smsCodes.get(phone);
			return sent == null ? null : sent[0];
		}
	}

	/** The pay-log records the app has uploaded so far. */
	public static List<JsonObject> payLogs() {
		PartnerBackend backend = current;
		synchronized (backend) {
			return new ArrayList<>(backend.payLogs);
		}
	}

	/** The card-history records the app has uploaded so far. */
	public static List<JsonObject> cardHistories() {
		PartnerBackend backend = current;
		synchronized (backend) {
			return new ArrayList<>(backend.cardHistories);
		}
	}

	PartnerBackend() {
		salers.put(1001L, new String[] {"王经理", "13700001001"});
		salers.put(1002L, new String[] {"李经理", "13700001002"});
		long now = System.currentTimeMillis();
		Partner shop = addPartner("示例便利店", "张三", "13900139000", 1001L, now - 30 * DAY);
		for (int day = 3; day >= 1; day--) {
			long start = DateUtils.getDayStart(now - day * DAY) + 9 * 60 * 60 * 1000L;
			for (long money : new long[] {1250, 880, 2300}) {
				Order order = shop.newOrder(money, start);
				order.successTime = start += 30 * 60 * 1000L;
				order.grantSubsidy(false);
			}
		}
		Withdraw withdraw = new Withdraw();
		withdraw.postTime = DateUtils.getDayStart(now - 2 * DAY) + 10 * 60 * 60 * 1000L;
		withdraw.arriveTime = withdraw.postTime + DAY;
		withdraw.amount = income(shop, DateUtils.getDayStart(now - 3 * DAY));
		withdraw.account = shop.account();
		shop.withdraws.put(-1L, withdraw);
		addPartner("示例水果店", "李四", "13800138000", 1002L, now - 2 * DAY);
		addPartner("示例面包店", "李四", "13800138000", 1002L, now - 60 * DAY);
	}

	private Partner addPartner(String name, String contact, String phone, Long salerId, long registeredAt) {
		Partner p = new Partner();
		p.id = nextPartnerId++;
		p.name = name;
		p.contactName = contact;
		p.contactPhone = phone;
		p.salerId = salerId;
		p.registeredAt = registeredAt;
		p.accountOwner = contact;
		p.accountName = "6222020200112233" + (p.id % 100);
		p.accountType = "中国工商银行";
		partners.put(p.id, p);
		return p;
	}

	// ---- routing

	private static final Pattern PARTNER_PATH = Pattern.compile("/partners/(\\d+)(/.*)?");

	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath().substring(BASE.length());
			Map<String, String> query = StandInServer.params(ex.getRequestURI().getRawQuery());
			Object body;
			synchronized (this) {
				Matcher m = PARTNER_PATH.matcher(path);
				if (path.startsWith("/resources/images/salers/")) {
					sendAvatar(ex, path);
					return;
				} else if (path.equals("/partners") && method.equals("POST")) {
					body = registerPartner(json(ex));
				} else if (path.equals("/partners/new")) {
					body = registerInitInfo();
				} else if (path.equals("/partners/phone/verification")) {
					body = sendCode(json(ex).get("phone").getAsString());
				} else if (path.equals("/partners/phone/verify")) {
					body = verifyCode(json(ex));
				} else if (path.equals("/partners/login")) {
					body = login(json(ex));
				} else if (path.equals("/resources/images/uploadToken")) {
					body = map("uptoken", UUID.randomUUID().toString());
				} else if (path.equals("/client-actions/pay-logs")) {
					body = payLogs(ex);
				} else if (path.equals("/order/payment-notification")) {
					body = paymentNotification(ex);
				} else if (m.matches() && partners.containsKey(Long.parseLong(m.group(1)))) {
					body = partnerRequest(partners.get(Long.parseLong(m.group(1))), method,
							m.group(2) == null ? "" : m.group(2), query, ex);
				} else {
					throw new HttpError(404, "not found: " + path);
				}
			}
			send(ex, 200, body);
		} catch (HttpError e) {
			send(ex, e.status, map("error", e.getMessage()));
		} catch (RuntimeException e) {
			send(ex, 400, map("error", String.valueOf(e)));
		}
	}

	private Object partnerRequest(Partner p, String method, String rest, Map<String, String> query, HttpExchange ex) throws IOException {
		long now = System.currentTimeMillis();
		Matcher m;
		if (rest.isEmpty()) {
			return userInfo(p);
		} else if (rest.equals("/orders") && method.equals("POST")) {
			long money = json(ex).get("money").getAsLong();
			if (money <= 0) {
				throw new HttpError(400, "money must be positive");
			}
			return p.newOrder(money, now).toJson();
		} else if (rest.equals("/orders")) {
			return orders(p, query);
		} else if ((m = Pattern.compile("/orders/(\\d+)/client-payment-result").matcher(rest)).matches()) {
			return paymentResult(p.order(Long.parseLong(m.group(1))), json(ex));
		} else if ((m = Pattern.compile("/orders/(\\d+)/lucky-draw").matcher(rest)).matches()) {
			return luckyDraw(p.order(Long.parseLong(m.group(1))));
		} else if (rest.equals("/bonus")) {
			return bonus(p, now);
		} else if (rest.equals("/income-daily-overviews/today")) {
			return overview(p, DateUtils.getDayStart(now));
		} else if ((m = Pattern.compile("/income-daily-overviews/(\\d{4}-\\d{2}-\\d{2})").matcher(rest)).matches()) {
			try {
				return overview(p, new SimpleDateFormat("yyyy-MM-dd").parse(m.group(1)).getTime());
			} catch (ParseException e) {
				throw new HttpError(400, "bad date");
			}
		} else if (rest.equals("/income-checking-detail")) {
			Map<String, Object> today = overview(p, DateUtils.getDayStart(now));
			List<Object> days = new ArrayList<>();
			if ((Long) today.get("orderNum") > 0 || (Long) today.get("taskBonus") > 0) {
				days.add(today);
			}
			return map("unavailableCashAmount", income(p, DateUtils.getDayStart(now)), "partnerIncomeReportModels", days);
		} else if (rest.equals("/available-cash-detail")) {
			return map("availableCashBalance", available(p, now), "partnerDailyReportModels", dailyReports(p, now));
		} else if (rest.equals("/account")) {
			return map("availableCashBalance", available(p, now));
		} else if ((m = Pattern.compile("/withdraw/(\\d+)").matcher(rest)).matches() && method.equals("POST")) {
			return withdraw(p, Long.parseLong(m.group(1)), now);
		} else if ((m = Pattern.compile("/daily-withdraw-record/(\\d+)").matcher(rest)).matches()) {
			return dailyWithdraw(p, DateUtils.getDayStart(Long.parseLong(m.group(1))));
		}
		throw new HttpError(404, "not found: " + rest);
	}

	// ---- sign-in and registration

	private Object sendCode(String phone) {
		if (!phone.matches("1\\d{10}")) {
			return map("code", 1, "phone", phone, "description", "手机号格式不正确");
		}
		String[] last = smsCodes.get(phone);
		if (last != null && System.currentTimeMillis() - Long.parseLong(last[1]) < 60000) {
			return map("code", 2, "phone", phone, "description", "验证码已发送，请一分钟后再试");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis())});
		System.out.println("[stand-in sms] " + phone + ": " + code);
		return map("code", 0, "phone", phone, "description", "验证码已发送");
	}

	/** Checks and uses up the code: null when right, else the reason. */
	private String checkCode(String phone, String code) {
		String[] sent = smsCodes.get(phone);
		if (sent == null) {
			return "请先获取验证码";
		}
		if (System.currentTimeMillis() - Long.parseLong(sent[1]) > 10 * 60 * 1000L) {
			return "验证码已过期，请重新获取";
		}
		if (!sent[0].equals(code)) {
			return "验证码错误";
		}
		smsCodes.remove(phone);
		return null;
	}

	private Object verifyCode(JsonObject req) {
		String phone = req.get("phone").getAsString();
		String error = checkCode(phone, req.get("verificationCode").getAsString());
		if (error != null) {
			return map("code", 1, "phone", phone, "description", error);
		}
		verifiedPhones.put(phone, System.currentTimeMillis());
		return map("code", 0, "phone", phone, "description", "验证成功");
	}

	private Object login(JsonObject req) {
		String phone = req.get("phone").getAsString();
		String error = checkCode(phone, req.get("verificationCode").getAsString());
		if (error != null) {
			return map("success", false, "payload", new ArrayList<>(), "error", map("errorCode", 1, "errorMessage", error));
		}
		List<Object> found = new ArrayList<>();
		for (Partner p : partners.values()) {
			if (p.contactPhone.equals(phone)) {
				found.add(map("partnerId", p.id, "partnerName", p.name, "address", p.address, "contactName", p.contactName,
						"contactPhone", p.contactPhone, "salerId", p.salerId));
			}
		}
		return map("success", true, "payload", found, "error", null);
	}

	private Object registerInitInfo() {
		Map<String, String[]> cities = new LinkedHashMap<>();
		cities.put("广州市", new String[] {"天河区", "越秀区", "海珠区", "番禺区"});
		cities.put("深圳市", new String[] {"福田区", "南山区", "罗湖区"});
		cities.put("佛山市", new String[] {"禅城区", "南海区", "顺德区"});
		return map("address", map("defaultValue", new String[] {"广州市", "天河区"}, "options", cities),
				"category", map("defaultValue", "便利店", "options", new String[] {"便利店", "餐饮", "水果店", "面包店", "其他"}),
				"transferAccountType", map("defaultValue", "中国工商银行",
						"options", new String[] {"中国工商银行", "中国建设银行", "中国农业银行", "招商银行"}));
	}

	private Object registerPartner(JsonObject req) {
		String phone = string(req, "contactPhone");
		Long verified = verifiedPhones.get(phone);
		if (verified == null || System.currentTimeMillis() - verified > 30 * 60 * 1000L) {
			throw new HttpError(403, "contact phone not verified");
		}
		JsonObject account = req.has("transferAccount") && req.get("transferAccount").isJsonObject()
				? req.getAsJsonObject("transferAccount") : new JsonObject();
		for (String required : new String[] {string(req, "partnerName"), string(req, "contactName"), string(req, "category"),
				string(req, "address"), string(req, "storeImage"), string(req, "ownerIdCardFrontImage"),
				string(account, "owner"), string(account, "name"), string(account, "type")}) {
			if (required == null || required.isEmpty()) {
				throw new HttpError(400, "missing field");
			}
		}
		Long salerId = req.has("salerId") && !req.get("salerId").isJsonNull() ? req.get("salerId").getAsLong() : null;
		if (salerId == null || !salers.containsKey(salerId)) {
			// a new partner without a known salesman gets the one with the fewest partners
			salerId = fewestPartnersSaler();
		}
		Partner p = addPartner(string(req, "partnerName"), string(req, "contactName"), phone, salerId, System.currentTimeMillis());
		p.category = string(req, "category");
		p.address = string(req, "address");
		p.accountOwner = string(account, "owner");
		p.accountName = string(account, "name");
		p.accountType = string(account, "type");
		p.images = new String[] {string(req, "ownerIdCardFrontImage"), string(req, "storeImage"), string(req, "businessLicenseImage")};
		verifiedPhones.remove(phone);
		return userInfo(p);
	}

	private long fewestPartnersSaler() {
		long best = 0;
		int bestCount = Integer.MAX_VALUE;
		for (long id : salers.keySet()) {
			int count = 0;
			for (Partner p : partners.values()) {
				count += p.salerId == id ? 1 : 0;
			}
			if (count < bestCount) {
				best = id;
				bestCount = count;
			}
		}
		return best;
	}

	private Object userInfo(Partner p) {
		String[] saler = salers.get(p.salerId);
		return map("partnerId", p.id, "partnerName", p.name, "contactName", p.contactName, "contactPhone", p.contactPhone,
				"salerId", p.salerId, "salerName", saler[0], "salerPhone", saler[1],
				"salerAvatar", PUBLIC_HOST + BASE + "/resources/images/salers/" + p.salerId + ".png");
	}

	private void sendAvatar(HttpExchange ex, String path) throws IOException {
		Matcher m = Pattern.compile(".*/salers/(\\d+)\\.png").matcher(path);
		if (!m.matches() || !salers.containsKey(Long.parseLong(m.group(1)))) {
			throw new HttpError(404, "no such avatar");
		}
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Long.hashCode(Long.parseLong(m.group(1)) * 2654435761L) & 0xFFFFFF));
		g.fillRect(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		try (OutputStream out = ex.getResponseBody()) {
			png.writeTo(out);
		}
	}

	// ---- orders and payments

	private Object orders(Partner p, Map<String, String> query) {
		long start = query.containsKey("startTime") ? Long.parseLong(query.get("startTime")) : 0;
		long end = query.containsKey("endTime") ? Long.parseLong(query.get("endTime")) : Long.MAX_VALUE;
		int length = query.containsKey("length") ? Integer.parseInt(query.get("length")) : 20;
		List<Order> paid = new ArrayList<>();
		for (Order o : p.orders.values()) {
			if (o.successTime >= start && o.successTime <= end && o.successTime > 0) {
				paid.add(o);
			}
		}
		paid.sort((a, b) -> Long.compare(b.successTime, a.successTime));
		List<Object> page = new ArrayList<>();
		for (Order o : paid.subList(0, Math.min(length, paid.size()))) {
			page.add(o.toJson());
		}
		return page;
	}

	private Object paymentResult(Order order, JsonObject req) {
		order.clientResult = string(req, "payResult");
		order.payChannel = string(req, "payChannel");
		if (req.has("logicalCardNumber")) {
			order.cardNumber = string(req, "logicalCardNumber");
		}
		// the payment backend's notification may still be on its way
		for (long end = System.currentTimeMillis() + 3000, left; "PAY_SUCCESS".equals(order.clientResult)
				&& order.successTime < 0 && (left = end - System.currentTimeMillis()) > 0; ) {
			try {
				wait(left);
			} catch (InterruptedException e) {
				break;
			}
		}
		if (!"PAY_SUCCESS".equals(order.clientResult) || order.successTime < 0) {
			// only a payment the payment backend has confirmed earns a subsidy
			return null;
		}
		if (order.subsidy == null) {
			order.grantSubsidy(req.has("isMember") && req.get("isMember").getAsBoolean());
		}
		// a payment that earns nothing gets no subsidy
		return order.partnerSubsidy + order.customerSubsidy == 0 ? null : order.subsidy;
	}

	private Object paymentNotification(HttpExchange ex) throws IOException {
		String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new HashMap<>();
		if (text.trim().startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
				fields.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
			}
		} else {
			fields.putAll(StandInServer.params(text));
		}
		fields.putAll(StandInServer.params(ex.getRequestURI().getRawQuery()));
		String orderId = fields.containsKey("orderId") ? fields.get("orderId") : fields.get("partnerOrderId");
		String name = fields.containsKey("reservedData") ? fields.get("reservedData") : fields.get("partnerReservedData");
		if (orderId == null) {
			throw new HttpError(400, "orderId missing");
		}
		// order ids count from 1 per partner: the partner's name (the order's reserved data) and money tell them apart
		Order found = null;
		for (Partner p : partners.values()) {
			Order o = p.orders.get(Long.parseLong(orderId));
			if (o != null && o.successTime < 0 && (name == null || name.equals(p.name))
					&& (fields.get("money") == null || String.valueOf(o.money).equals(fields.get("money")))
					&& (found == null || o.createdAt > found.createdAt)) {
				found = o;
			}
		}
		if (found == null) {
			throw new HttpError(404, "no unpaid order " + orderId);
		}
		found.successTime = System.currentTimeMillis();
		notifyAll();
		return map("success", true);
	}

	private Object luckyDraw(Order order) {
		if (order.successTime < 0) {
			throw new HttpError(409, "order not paid");
		}
		if (order.luckyDraw == null) {
			// orders of 10 yuan and more win a ride coupon
			order.luckyDraw = order.money >= 1000
					? map("awardType", 1, "awardName", "乘车优惠券 2 元", "awardRssDesc", "下次刷卡乘车立减 2 元",
							"awardDesc", "下次刷卡乘车立减 2 元", "expireTime", System.currentTimeMillis() + 7 * DAY)
					: map("awardType", 0, "awardName", null, "awardRssDesc", null, "awardDesc", null, "expireTime", 0);
		}
		return order.luckyDraw;
	}

	// ---- bonus tasks, incomes and withdrawals

	private boolean isFresh(Partner p, long time) {
		return time < p.registeredAt + FRESH_DAYS * DAY;
	}

	/** The bonus tasks that hold at the time: the new-install tasks for a week after registering, then a daily one. */
	private List<Task> tasks(Partner p, long time) {
		List<Task> tasks = new ArrayList<>();
		if (isFresh(p, time)) {
			long from = p.registeredAt;
			long to = p.registeredAt + FRESH_DAYS * DAY;
			tasks.add(new Task("完成首笔收款", 1, 500, from, to));
			tasks.add(new Task("累计收款 10 笔", 10, 2000, from, to));
		} else {
			tasks.add(new Task("今日收款 5 笔", 5, 300, DateUtils.getDayStart(time), DateUtils.getDayStart(time) + DAY - 1));
		}
		for (Task t : tasks) {
			List<Long> times = new ArrayList<>();
			for (Order o : p.orders.values()) {
				if (o.successTime >= t.from && o.successTime <= t.to) {
					times.add(o.successTime);
				}
			}
			times.sort(null);
			t.done = times.size();
			t.finishedTime = times.size() >= t.target ? times.get(t.target - 1) : 0;
		}
		return tasks;
	}

	private Object bonus(Partner p, long now) {
		List<Task> tasks = tasks(p, now);
		List<Object> status = new ArrayList<>();
		for (Task t : tasks) {
			status.add(map("description", t.description, "finishedTime", t.finishedTime, "isFinished", t.finishedTime > 0,
					"bonus", t.bonus, "leftOrderNum", (long) Math.max(0, t.target - t.done)));
		}
		return map("from", tasks.get(0).from, "to", tasks.get(0).to, "taskStatus", status);
	}

	private long taskBonus(Partner p, long dayStart) {
		long sum = 0;
		for (Task t : tasks(p, dayStart + DAY - 1)) {
			sum += t.finishedTime >= dayStart && t.finishedTime < dayStart + DAY ? t.bonus : 0;
		}
		if (isFresh(p, dayStart) && !isFresh(p, dayStart + DAY - 1)) {
			for (Task t : tasks(p, dayStart)) {
				sum += t.finishedTime >= dayStart && t.finishedTime < dayStart + DAY ? t.bonus : 0;
			}
		}
		return sum;
	}

	private Map<String, Object> overview(Partner p, long dayStart) {
		long num = 0, amount = 0, customer = 0, partner = 0;
		for (Order o : p.orders.values()) {
			if (o.successTime >= dayStart && o.successTime < dayStart + DAY) {
				num++;
				amount += o.money;
				customer += o.customerSubsidy;
				partner += o.partnerSubsidy;
			}
		}
		return map("abnormalMoneyModels", new ArrayList<>(), "orderLowerBoundTime", dayStart, "orderNum", num,
				"orderAmountSum", amount, "orderCustomerSubsidySum", customer, "orderPartnerSubsidySum", partner,
				"taskBonus", taskBonus(p, dayStart));
	}

	/** What the partner earned on the day: orders, both subsidies and task bonuses. */
	private long income(Partner p, long dayStart) {
		Map<String, Object> o = overview(p, dayStart);
		return (Long) o.get("orderAmountSum") + (Long) o.get("orderCustomerSubsidySum")
				+ (Long) o.get("orderPartnerSubsidySum") + (Long) o.get("taskBonus");
	}

	/** Income is checked when its day is over; checked income less all withdrawals can be withdrawn. */
	private long available(Partner p, long now) {
		long sum = 0;
		for (long day : activeDays(p, now).keySet()) {
			sum += day < DateUtils.getDayStart(now) ? income(p, day) : 0;
		}
		for (Withdraw w : p.withdraws.values()) {
			sum -= w.amount;
		}
		return sum;
	}

	/** Start of each day with orders, bonuses or withdrawals, newest first. */
	private TreeMap<Long, Boolean> activeDays(Partner p, long now) {
		TreeMap<Long, Boolean> days = new TreeMap<>((a, b) -> Long.compare(b, a));
		for (Order o : p.orders.values()) {
			if (o.successTime > 0) {
				days.put(DateUtils.getDayStart(o.successTime), true);
			}
		}
		for (Withdraw w : p.withdraws.values()) {
			days.put(DateUtils.getDayStart(w.postTime), true);
		}
		for (long day = DateUtils.getDayStart(p.registeredAt); day <= now; day = DateUtils.getDayStart(day + DAY + 60 * 60 * 1000L)) {
			if (taskBonus(p, day) > 0) {
				days.put(day, true);
			}
		}
		return days;
	}

	private Object dailyReports(Partner p, long now) {
		List<Object> reports = new ArrayList<>();
		for (long day : activeDays(p, now).keySet()) {
			reports.add(map("dailyReportStartTime", day, "partnerIncomeAmount", income(p, day),
					"withdrawAmount", withdrawn(p, day), "incomeChecking", day >= DateUtils.getDayStart(now)));
		}
		return reports;
	}

	private long withdrawn(Partner p, long dayStart) {
		long sum = 0;
		for (Withdraw w : p.withdraws.values()) {
			sum += w.postTime >= dayStart && w.postTime < dayStart + DAY ? w.amount : 0;
		}
		return sum;
	}

	private Object withdraw(Partner p, long id, long now) {
		Withdraw w = p.withdraws.get(id);
		if (w == null) {
			long amount = available(p, now);
			if (amount <= 0) {
				return map("account", p.account(), "withdrawPostTime", now, "amount", 0, "withdrawTime", 0,
						"availableCashBalance", amount, "withdrawResult", false, "desc", "暂无可提现的金额");
			}
			w = new Withdraw();
			w.account = p.account();
			w.postTime = now;
			w.amount = amount;
			p.withdraws.put(id, w);
		}
		return map("account", w.account, "withdrawPostTime", w.postTime, "amount", w.amount, "withdrawTime", w.arriveTime,
				"availableCashBalance", available(p, now), "withdrawResult", true, "desc", "提现申请已提交，预计 1 个工作日到账");
	}

	private Object dailyWithdraw(Partner p, long dayStart) {
		List<Object> records = new ArrayList<>();
		for (Withdraw w : p.withdraws.values()) {
			if (w.postTime >= dayStart && w.postTime < dayStart + DAY) {
				records.add(map("account", w.account, "withdrawPostTime", w.postTime, "amount", w.amount, "withdrawTime", w.arriveTime));
			}
		}
		return map("withdrawAmount", withdrawn(p, dayStart), "partnerWithdrawRecordModels", records);
	}

	// ---- uploads from the app's log queues

	private Object payLogs(HttpExchange ex) throws IOException {
		JsonArray logs = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
		for (JsonElement e : logs) {
			JsonObject log = e.getAsJsonObject();
			if (string(log, "orderId") == null || string(log, "partnerId") == null) {
				throw new HttpError(400, "pay log without orderId or partnerId");
			}
		}
		for (JsonElement e : logs) {
			payLogs.add(e.getAsJsonObject());
		}
		return map("success", true);
	}

	private void handleCardHistories(HttpExchange ex) throws IOException {
		try {
			JsonArray histories = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
			for (JsonElement e : histories) {
				JsonObject h = e.getAsJsonObject();
				h.get("cardBalance").getAsDouble();
				if (string(h, "cardNumber") == null || string(h, "cardRecords") == null
						|| !JsonParser.parseString(string(h, "event")).getAsJsonObject().has("orderId")) {
					throw new HttpError(400, "incomplete card history");
				}
			}
			synchronized (this) {
				for (JsonElement e : histories) {
					cardHistories.add(e.getAsJsonObject());
				}
			}
			send(ex, 200, map("success", true));
		} catch (HttpError e) {
			send(ex, e.status, map("error", e.getMessage()));
		} catch (RuntimeException e) {
			send(ex, 400, map("error", String.valueOf(e)));
		}
	}

	// ---- state

	final class Partner {
		long id;
		String name, contactName, contactPhone, category, address;
		String accountOwner, accountName, accountType;
		String[] images;
		long salerId;
		long registeredAt;
		final Map<Long, Order> orders = new LinkedHashMap<>();
		final Map<Long, Withdraw> withdraws = new LinkedHashMap<>();

		Order newOrder(long money, long createdAt) {
			Order o = new Order();
			o.id = orders.size() + 1;
			o.partnerId = id;
			o.money = money;
			o.createdAt = createdAt;
			orders.put(o.id, o);
			return o;
		}

		Order order(long orderId) {
			Order o = orders.get(orderId);
			if (o == null) {
				throw new HttpError(404, "no order " + orderId);
			}
			return o;
		}

		String account() {
			return accountType + " 尾号" + accountName.substring(Math.max(0, accountName.length() - 4));
		}
	}

	static final class Order {
		long id, partnerId, money, createdAt;
		long successTime = -1;
		long customerSubsidy, partnerSubsidy;
		Map<String, Object> subsidy;
		Map<String, Object> luckyDraw;
		String clientResult, payChannel, cardNumber;

		/** 2% of orders from 1 to 500 yuan for the partner (5 yuan at most), 10% (2 yuan at most) more for members. */
		void grantSubsidy(boolean member) {
			partnerSubsidy = money >= 100 && money <= 50000 ? Math.max(1, Math.min(500, money * 2 / 100)) : 0;
			customerSubsidy = member ? Math.min(200, money / 10) : 0;
			subsidy = map("orderId", id, "minPrice", 100L, "maxPrice", 50000L, "customerSubsidy", customerSubsidy,
					"partnerSubsidy", partnerSubsidy, "description", member ? "平台补贴和会员补贴" : "平台补贴");
		}

		Map<String, Object> toJson() {
			return map("id", id, "partnerId", partnerId, "successTime", successTime, "money", money, "description", null,
					"customerSubsidy", customerSubsidy, "partnerSubsidy", partnerSubsidy, "subsidyDetails", subsidy,
					"memberOrder", null,
					"customer", cardNumber == null ? null : map("id", cardNumber.hashCode() & 0x7fffffff, "cardNumber", cardNumber,
							"publisher", payChannel));
		}
	}

	static final class Withdraw {
		String account;
		long postTime, arriveTime, amount;
	}

	static final class Task {
		final String description;
		final int target;
		final long bonus, from, to;
		int done;
		long finishedTime;

		Task(String description, int target, long bonus, long from, long to) {
			this.description = description;
			this.target = target;
			this.bonus = bonus;
			this.from = from;
			this.to = to;
		}
	}

	static final class HttpError extends RuntimeException {
		final int status;

		HttpError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	// ---- helpers

	static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put((String) keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	private static String string(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static JsonObject json(HttpExchange ex) throws IOException {
		return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static void send(HttpExchange ex, int status, Object body) throws IOException {
		StandInServer.send(ex, status, GSON.toJson(body));
	}
}
