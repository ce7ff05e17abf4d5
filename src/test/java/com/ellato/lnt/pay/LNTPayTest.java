package com.ellato.lnt.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cc.lotuscard.LntCard;
import cc.lotuscard.LotusCardManager;

import com.ellato.lnt.pay.nfc.CardResponseException;
import com.ellato.lnt.pay.nfc.TagIsoService;
import com.ellato.lnt.pay.nfc.TagMifareService;
import com.ellato.lnt.trans.protocol.ConsumerRequest;
import com.ellato.util.SdkLog;
import com.fenterel.base.app.AppContextProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.IssuedOrders;
import standin.LntBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LNTPayTest {

	/**
	 * Filled by the handler; pay clears it before each attempt.
	 */
	private final List<String> results = new ArrayList<>();
	private Activity activity;
	private Handler handler;
	/**
	 * Static and incremented for every id, so two ids made in the same millisecond still differ.
	 */
	private static int orders;

	@Before
	public void setUp() throws Exception {
		// Started before the activity is built, so the first payment can reach it.
		StandInServer.startForTests();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextProvider.init(activity);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only messages with what 0 carry pay results; others are ignored.
				if (msg.what == 0) {
					results.add((String) msg.obj);
				}
			}
		};
	}

	@Test
	public void paysWithCpuWallet() throws Exception {
		// 5000 on the card minus an order of 1234 leaves 3766, shown in the message as 37.66.
		LntCard card = new LntCard(false, 5000);
		String orderId = newOrderId();
		assertEquals("responseCode=9000&responseMsg=成功支付12.34 元余额37.66 元&logicalCardNumber=" + card.logicalNumber()
				+ "&physicalNumber=" + card.physicalNumber(), pay(card, IssuedOrders.issue("M001", orderId, 1234, "车费")));
		assertEquals(3766, card.balance());
		// The card's existing record plus the one this payment writes.
		assertEquals(2, card.recordCount());
		ConsumerRequest result = awaitConsumerResult(orderId);
		// 00000EB6 is 3766 in hexadecimal, the balance left on the card.
		assertEquals("00000EB6", result.balance);
		assertEquals("01", result.walletType);
	}

	@Test
	public void paysWithM1Wallet() throws Exception {
		LntCard card = new LntCard(true, 5000);
		String orderId = newOrderId();
		assertEquals("responseCode=9000&responseMsg=成功支付12.34 元余额37.66 元&logicalCardNumber=" + card.logicalNumber()
				+ "&physicalNumber=" + card.physicalNumber(), pay(card, IssuedOrders.issue("M001", orderId, 1234, "车费")));
		assertEquals(3766, card.balance());
		assertEquals(2, card.recordCount());
		ConsumerRequest result = awaitConsumerResult(orderId);
		assertEquals("00000EB6", result.balance);
		assertEquals("00", result.walletType);
	}

	@Test
	public void amountAboveBalanceLeavesCardUntouched() throws Exception {
		for (boolean m1 : new boolean[]{false, true}) {
			LntCard card = new LntCard(m1, 1000);
			// 1234 is above the card's 1000, for both wallet types; balance and record count stay
			// as they were.
			assertEquals("responseCode=3154&responseMsg=卡片余额不足！", pay(card, IssuedOrders.issue("M001", newOrderId(), 1234, "车费")));
			assertEquals(1000, card.balance());
			assertEquals(1, card.recordCount());
		}
	}

	@Test
	public void m1WriteThatFailsEndsThePaymentBeforeTheDebit() throws Exception {
		LntCard card = new LntCard(true, 5000);
		card.failWrites(16);
		assertEquals("responseCode=3046&responseMsg=操作错误！", pay(card, IssuedOrders.issue("M001", newOrderId(), 1234, "车费")));
		assertEquals(5000, card.balance());
	}

	@Test
	public void cardOnServerBlacklistIsMarked() throws Exception {
		LntCard card = new LntCard(false, 5000);
		LntBackend.blacklist(card.physicalNumber());
		assertEquals("responseCode=3043&responseMsg=非法卡！", pay(card, IssuedOrders.issue("M001", newOrderId(), 100, "车费")));
		assertTrue(card.blacklisted());
		assertEquals(5000, card.balance());
	}

	@Test
	public void orderIsPaidOnceAndOnlyWhenIssued() throws Exception {
		String orderId = newOrderId();
		String order = IssuedOrders.issue("M001", orderId, 100, "车费");
		// The first payment must reach the backend before the retry, so the 3105 reflects an order
		// already paid.
		assertTrue(pay(new LntCard(false, 5000), order).startsWith("responseCode=9000&"));
		awaitConsumerResult(orderId);
		LntCard card = new LntCard(false, 5000);
		assertEquals("responseCode=3105&responseMsg=订单已支付！", pay(card, order));
		// Changing the amount without signing again must fail the signature check.
		String forged = order.replace("txnAmt=100", "txnAmt=1");
		assertEquals("responseCode=3107&responseMsg=订单签名错误！", pay(card, forged));
		// A string with none of the issued order's fields.
		assertEquals("responseCode=3106&responseMsg=订单信息错误！", pay(card, "orderId=1"));
		// None of the three refused attempts debits the second card.
		assertEquals(5000, card.balance());
	}

	@Test
	public void paysOrderWhoseUrlsHaveAQuery() throws Exception {
		String order = IssuedOrders.issue("M001", newOrderId(), 100, "车费", "http://shop.example/paid?order=7",
				"http://shop.example/notify?order=7");
		assertTrue(pay(new LntCard(false, 5000), order).startsWith("responseCode=9000&"));
	}

	@Test
	public void unreachableServerEnds3011() throws Exception {
		// Port 1 on loopback refuses connections.
		System.setProperty("leorio.server", "http://127.0.0.1:1");
		assertEquals("responseCode=3011&responseMsg=服务器连接异常！", pay(new LntCard(false, 5000), IssuedOrders.issue("M001", newOrderId(), 100, "车费")));
	}

	@Test
	public void m1WritesWithAKeyThatFailsAuthenticationThrow() {
		LntCard card = new LntCard(true, 5000);
		LotusCardManager.getInstance().putCard(card);
		LNT.setReadWithPhone(false);
		TagMifareService m1Service = new TagMifareService(null);
		byte[] walletKey = LntCard.keyA(2, card.physicalNumber());
		try {
			// fail throws AssertionError, which catching Exception does not swallow, so a write
			// that succeeds fails the test.
			m1Service.writeRecord(1, walletKey, new byte[16]);
			fail("history write: no error when authentication fails");
		} catch (Exception e) {
			assertTrue(e instanceof IOException);
		}
		try {
			m1Service.writeIssueArea(walletKey, new byte[16]);
			fail("issue area write: no error when authentication fails");
		} catch (Exception e) {
			assertTrue(e instanceof IOException);
		}
	}

	@Test
	public void pinIsNotLogged() throws Exception {
		LotusCardManager.getInstance().putCard(new LntCard(false, 5000));
		LNT.setReadWithPhone(false);
		// Logging is on only for the verify call and turned off in finally, even when verify
		// throws.
		SdkLog.enableLogging(true);
		try {
			new TagIsoService(null).verify("123456");
		} catch (CardResponseException e) {
			// the stand-in card has no PIN
		} finally {
			SdkLog.enableLogging(false);
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TagIsoService.TAG);
		// The last line must be the verify command, showing logging ran, while no line may contain
		// the PIN.
		assertTrue(logs.get(logs.size() - 1).msg.startsWith("SEND APDU=0020000003\n"));
		for (ShadowLog.LogItem log : logs) {
			assertFalse(log.msg.contains("123456"));
		}
	}

	private String newOrderId() {
		return "LNT" + System.currentTimeMillis() + (++orders);
	}

	/**
	 * Polls the main looper every 5 ms for up to 10 s and returns the first result the handler
	 * records.
	 */
	private String pay(LntCard card, String order) throws InterruptedException {
		results.clear();
		new LNTPay(activity, handler, order).onNewIntent(LotusCardManager.getInstance().putCard(card));
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (!results.isEmpty()) {
				return results.get(0);
			}
		}
		fail("no pay result");
		return null;
	}

	/**
	 * Polls the same way until the backend holds a consumer result for this order.
	 */
	private ConsumerRequest awaitConsumerResult(String orderId) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (LntBackend.result(orderId) != null) {
				return LntBackend.result(orderId);
			}
		}
		fail("no consumer result");
		return null;
	}
}
