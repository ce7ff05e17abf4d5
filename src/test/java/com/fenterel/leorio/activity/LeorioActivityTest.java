package com.fenterel.leorio.activity;

import static com.fenterel.leorio.Screens.all;
import static com.fenterel.leorio.Screens.await;
import static com.fenterel.leorio.Screens.click;
import static com.fenterel.leorio.Screens.find;
import static com.fenterel.leorio.Screens.next;
import static com.fenterel.leorio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cc.lotuscard.LntCard;
import cc.lotuscard.LotusCardManager;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.Screens;
import com.fenterel.leorio.view.SdsQueryResultView;
import com.fenterel.nen.processor.PayProcessorScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.PartnerBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LeorioActivityTest {
	private LeorioActivity main;

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
	}

	@After
	public void tearDown() {
		Screens.finishAll();
	}

	private void start(String partnerId, String partnerName) {
		if (partnerId != null) {
			PartnerPrefs.setPartnerId(partnerId);
			PartnerPrefs.setPartnerName(partnerName);
		}
		main = Screens.start(LeorioActivity.class, null);
	}

	/** Types the amount on the pad. */
	private void press(String keys) {
		for (char key : keys.toCharArray()) {
			for (Button button : all(find(main, R.id.main_pad), Button.class)) {
				if (button.getText().toString().equals(String.valueOf(key))) {
					button.performClick();
				}
			}
		}
	}

	@Test
	public void startShowsThePadChecksNfcAndRegistersTheUploads() {
		start(null, null);
		press("012.345");
		assertEquals("12.34", text(main, R.id.main_amount_text));
		await(() -> ShadowLog.getLogsForTag("LeorioActivity").stream().anyMatch(log -> log.msg.contains("NFC enabled? true")));
		assertTrue(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
	}

	/** Types the amount, presses OK and taps the card on the pay screen, up to its success view. */
	private Activity pay(String amount, LntCard card) {
		press(amount);
		click(main, R.id.main_ok_button);
		Activity pay = next(main);
		await(() -> PayProcessorScheduler.getInstance().isProcessorReady());
		LotusCardManager.getInstance().putCard(card);
		assertTrue(text(pay, R.id.pay_success_summary).contains(amount));
		return pay;
	}

	@Test
	public void paysTheTypedAmountWithATappedCard() {
		start("10002", "示例水果店");
		LntCard card = new LntCard(false, 5000);
		Activity pay = pay("12.34", card);
		assertEquals(3766, card.balance());
		TextView money = (TextView) main.findViewById(R.id.money_anim_view);
		await(() -> money.getText().length() > 0);
		assertTrue(money.getText().toString().contains("12.58"));
		click(pay, R.id.luck_draw_button);
		assertTrue(text(pay, R.id.luck_draw_result).contains("乘车优惠券"));
	}


	@Test
	public void okWithoutAPartnerAsksToSetOneAndAnEmptyAmountDoesNothing() {
		start(null, null);
		press("5");
		click(main, R.id.main_ok_button);
		assertEquals("请先在设置中登录或注册商户", ShadowToast.getTextOfLatestToast());

		PartnerPrefs.setPartnerId("10002");
		press("\u0000");
		find(main, R.id.main_delete_button).performClick();
		click(main, R.id.main_ok_button);
		await(() -> true);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void anOrderTheServerRefusesLeavesOkUsable() {
		start("99999", "无此商户");
		press("8");
		click(main, R.id.main_ok_button);
		await(() -> find(main, R.id.main_ok_button).isEnabled());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void balanceQueriesTheCardWithLeoriosResultView() {
		start("10001", "示例便利店");
		click(main, R.id.main_balance_button);
		Activity query = next(main);
		// the window manager tells the views their window is shown; Robolectric keeps app windows hidden
		query.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
		LotusCardManager.getInstance().putCard(new LntCard(false, 5000));
		await(() -> !all(query.getWindow().getDecorView(), SdsQueryResultView.class).isEmpty());
		SdsQueryResultView result = all(query.getWindow().getDecorView(), SdsQueryResultView.class).get(0);
		await(() -> result.findViewById(R.id.qr_code_container).isShown());
		assertEquals("50.0 元", ((TextView) result.findViewById(R.id.result_balance)).getText().toString());
		ViewGroup orders = (ViewGroup) result.findViewById(R.id.payment_order_list);
		assertEquals(2, orders.getChildCount()); // its charge and a divider

		// a card with no trade records next: no orders of the card before stay
		LotusCardManager.getInstance().putCard(new LntCard(false, 0));
		await(() -> ((TextView) result.findViewById(R.id.result_balance)).getText().toString().equals("0.0 元"));
		assertEquals(0, orders.getChildCount());
	}

	@Test
	public void backgroundTasksSendWhatPaymentsQueued() {
		start("10002", "示例水果店");
		LntCard card = new LntCard(false, 900);
		Activity pay = pay("0.8", card);
		assertEquals(820, card.balance());
		String orderId = pay.getIntent().getStringExtra("order_id_extra");
		find(pay, R.id.luck_draw_button);
		assertEquals("", ((TextView) main.findViewById(R.id.money_anim_view)).getText().toString());

		main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		await(() -> PartnerBackend.payLogs().stream().anyMatch(log -> log.get("orderId").getAsString().equals(orderId))
				&& PartnerBackend.cardHistories().stream().anyMatch(h -> h.get("cardNumber").getAsString().equals(card.logicalNumber())));
	}
}
