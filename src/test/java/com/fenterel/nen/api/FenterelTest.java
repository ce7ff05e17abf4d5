package com.fenterel.nen.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cc.lotuscard.LntCard;
import cc.lotuscard.LotusCardManager;

import com.fenterel.nen.Resources2;
import com.fenterel.nen.activity.PayActivity;
import com.fenterel.nen.api.model.CheckResult;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.api.model.PaymentType;
import com.fenterel.nen.fragment.LNTPayFragment;
import com.fenterel.nen.fragment.PaySuccessFragment;
import com.fenterel.nen.processor.PayProcessorScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.NenBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FenterelTest {

	private static int orders;
	private final List<PayResult> results = new ArrayList<>();
	private Activity host;
	private PayActivity pay;

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void checkReportsTheReaderAndTheServersSwitch() throws Exception {
		assertTrue(check().isNfcEnabled());
		NenBackend.setEnabled("999999", false);
		CheckResult off = check();
		NenBackend.setEnabled("999999", true);
		assertFalse(off.isNfcEnabled());
		assertEquals("server disabled", off.getDisabledReason());

		PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
		info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
		CheckResult noPermission = check();
		assertFalse(noPermission.isNfcEnabled());
		assertEquals(host.getString(Resources2.String.sds_check_result_no_permission), noPermission.getDisabledReason());
	}

	@Test
	public void aTappedCpuCardPaysTheOrder() throws Exception {
		Order order = startPay("1234", null);
		await(() -> screen() instanceof LNTPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		assertEquals("车费", text(Resources2.Id.product_name));
		assertTrue(text(Resources2.Id.money).startsWith("12.34"));

		LntCard card = new LntCard(false, 5000);
		LotusCardManager.getInstance().putCard(card);
		await(() -> screen() instanceof PaySuccessFragment && !results.isEmpty());
		assertTrue(text(Resources2.Id.money).startsWith("12.34"));
		assertTrue(text(Resources2.Id.balance).startsWith("37.66"));
		String serverOrderId = text(Resources2.Id.order_id);
		assertEquals(0, results.get(0).getResponseCode());
		assertEquals(order.getOrderId(), results.get(0).getOrder().getOrderId());
		assertEquals(card.logicalNumber(), results.get(0).getCard().getCardNumber());
		assertEquals("3766", results.get(0).getCard().getCardBalance());
		assertEquals(3766, card.balance());
		await(() -> report(serverOrderId) != null);
		assertEquals("0", report(serverOrderId).get("statusCode"));
		assertEquals(card.physicalNumber(), report(serverOrderId).get("physicalCardNumber"));
	}

	private Order startPay(String money, PaymentType type) {
		Order order = new Order.Builder().setPartnerId("999999").setOrderId("2016" + (++orders)).setProductName("车费")
				.setMoney(money).build();
		Fenterel.pay(host, order, results::add, type);
		Intent intent = shadowOf(host).getNextStartedActivity();
		pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		return order;
	}

	private Fragment screen() {
		return pay.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private String text(int id) {
		return ((TextView) screen().getView().findViewById(id)).getText().toString();
	}

	private static Map<String, String> report(String orderId) {
		for (Map<String, String> report : NenBackend.reports("PAY")) {
			if (orderId.equals(report.get("orderId"))) {
				return report;
			}
		}
		return null;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private CheckResult check() throws InterruptedException {
		List<CheckResult> results = new ArrayList<>();
		Fenterel.check(host, "999999", results::add);
		await(() -> !results.isEmpty());
		return results.get(0);
	}
}
