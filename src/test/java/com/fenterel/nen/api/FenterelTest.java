package com.fenterel.nen.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.lotuscard.LntCard;
import cc.lotuscard.LotusCardManager;

import com.brivofen.nfc.ui.PayStartActivity;
import com.fenterel.card.model.CardPublisherCode;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.activity.PayActivity;
import com.fenterel.nen.api.model.CheckResult;
import com.fenterel.nen.api.model.CustomParams;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.api.model.PaymentType;
import com.fenterel.nen.fragment.HelpCenterFragment;
import com.fenterel.nen.fragment.LNTPayFragment;
import com.fenterel.nen.fragment.PayFailedFragment;
import com.fenterel.nen.fragment.PaySuccessFragment;
import com.fenterel.nen.fragment.PointPayFragment;
import com.fenterel.nen.model.LntPayResponse;
import com.fenterel.nen.overlay.FlimsyLiesDialog;
import com.fenterel.nen.net.model.BusPassList;
import com.fenterel.nen.payment.BusManager;
import com.fenterel.nen.processor.PayProcessorScheduler;
import com.fenterel.nen.util.AppInfo;
import com.fenterel.nen.view.TitleView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.NarutoBackend;
import standin.NenBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FenterelTest {

	/**
	 * Static, so order ids "20161", "20162" and on stay distinct across the tests of one run.
	 */
	private static int orders;
	private final List<PayResult> results = new ArrayList<>();
	private Activity host;
	private PayActivity pay;
	/**
	 * A field because the await lambda cannot assign a local.
	 */
	private Intent plugInRequest;

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void checkReportsTheReaderAndTheServersSwitch() throws Exception {
		assertTrue(check().isNfcEnabled());
		// The switch is turned back on before the asserts, so a failing assert cannot leave it off
		// for later tests.
		NenBackend.setEnabled("999999", false);
		CheckResult off = check();
		NenBackend.setEnabled("999999", true);
		assertFalse(off.isNfcEnabled());
		assertEquals("server disabled", off.getDisabledReason());

		// An address the check cannot reach gives "network error" and status -1.
		System.setProperty("leorio.server", "http://127.0.0.1:1");
		CheckResult unreachable = check();
		// Started again so the following check reaches a server.
		StandInServer.startForTests();
		assertEquals("network error", unreachable.getDisabledReason());
		assertEquals(-1, unreachable.getStatusCode());

		PackageInfo info = shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName());
		// Leaves INTERNET as the only requested permission, which check reports as missing
		// permission.
		info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
		CheckResult noPermission = check();
		assertFalse(noPermission.isNfcEnabled());
		assertEquals(host.getString(NenResources.String.sds_check_result_no_permission), noPermission.getDisabledReason());
	}

	@Test
	public void aTappedCpuCardPaysTheOrder() throws Exception {
		// Money is in hundredths: "1234" shows as 12.34, and 5000 - 1234 = 3766 leaves 37.66 on
		// the card.
		Order order = startPay("1234", null);
		// The card goes on the reader only once the pay screen and its processor are both ready.
		await(() -> screen() instanceof LNTPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		assertEquals("车费", text(NenResources.Id.product_name));
		assertTrue(text(NenResources.Id.money).startsWith("12.34"));

		LntCard card = new LntCard(false, 5000);
		LotusCardManager.getInstance().putCard(card);
		await(() -> screen() instanceof PaySuccessFragment && !results.isEmpty());
		assertTrue(text(NenResources.Id.money).startsWith("12.34"));
		assertTrue(text(NenResources.Id.balance).startsWith("37.66"));
		// The order id on the success screen is the one the PAY report is looked up by.
		String serverOrderId = text(NenResources.Id.order_id);
		assertEquals(0, results.get(0).getResponseCode());
		assertEquals(order.getOrderId(), results.get(0).getOrder().getOrderId());
		assertEquals(card.logicalNumber(), results.get(0).getCard().getCardNumber());
		assertEquals("3766", results.get(0).getCard().getCardBalance());
		assertEquals(3766, card.balance());
		// The report may reach the server after the result callback, so it is awaited.
		await(() -> report(serverOrderId) != null);
		assertEquals("0", report(serverOrderId).get("statusCode"));
		assertEquals(card.physicalNumber(), report(serverOrderId).get("physicalCardNumber"));
	}

	@Test
	public void aCouponRepricesTheOrderAndAWrongKeyIsToasted() throws Exception {
		startPay("1234", null);
		await(() -> screen() instanceof LNTPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		// A wrong key only gives a toast; the same screen then takes a valid key.
		enterCoupon("NO-SUCH-KEY");
		await(() -> host.getString(NenResources.String.sds_coupon_wrong_key).equals(ShadowToast.getTextOfLatestToast()));

		// A 234 coupon on 1234 leaves 1000 to pay: "10" on screen and 5000 - 1000 = 4000 on the
		// card.
		enterCoupon(NenBackend.newCoupon(234));
		await(() -> text(NenResources.Id.pay_amount).startsWith("10"));
		LntCard card = new LntCard(false, 5000);
		LotusCardManager.getInstance().putCard(card);
		await(() -> screen() instanceof PaySuccessFragment && !results.isEmpty());
		assertEquals(4000, card.balance());
		assertTrue(text(NenResources.Id.money).startsWith("10"));
	}

	@Test
	public void aCouponWhileTheReaderIsOffTellsThatNoOrderIsMade() throws Exception {
		// Reader detached and NFC off: a coupon then toasts that no order was made. The finally
		// block reattaches the reader for later tests.
		LotusCardManager.setAttached(false);
		shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(false);
		try {
			startPay("1234", null);
			await(() -> screen() instanceof LNTPayFragment);
			enterCoupon(NenBackend.newCoupon(234));
			String noOrder = host.getString(NenResources.String.sds_pay_failed_reason_order_created_failed);
			await(() -> noOrder.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			LotusCardManager.setAttached(true);
		}
	}

	@Test
	public void aSuccessMessageWithoutTheBalanceLeavesTheBalanceEmpty() {
		LntPayResponse response = LntPayResponse.parse("responseCode=9000&responseMsg=支付成功&logicalCardNumber=5810010000000001");
		assertEquals(9000, response.getResponseCode());
		// With no balance field, getBalance gives "" rather than null.
		assertEquals("", response.getBalance());
		assertEquals("5810010000000001", response.getLogicalCardNumber());
	}

	@Test
	public void withNoBusPassListedTheLingNanTongPayViewShows() throws Exception {
		check();
		// Swaps BusManager's private list for an empty one; finally puts the old one back for
		// later tests.
		Field busList = BusManager.class.getDeclaredField("busList");
		busList.setAccessible(true);
		Object passes = busList.get(BusManager.getInstance());
		busList.set(BusManager.getInstance(), BusPassList.fromJson("{\"index\":0,\"passes\":[]}"));
		try {
			startPay("1234", null);
			await(() -> screen() instanceof LNTPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		} finally {
			busList.set(BusManager.getInstance(), passes);
		}
	}

	@Test
	public void aCardWithTooLittleBalanceFails() throws Exception {
		startPay("1234", null);
		await(() -> screen() instanceof LNTPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		// 1000 is below the 1234 asked, so payment fails with 3154 and the card keeps its 1000.
		LntCard card = new LntCard(false, 1000);
		LotusCardManager.getInstance().putCard(card);
		await(() -> screen() instanceof PayFailedFragment && !results.isEmpty());
		assertEquals("卡片余额不足！", text(NenResources.Id.failed_reason));
		assertEquals(3154, results.get(0).getResponseCode());
		assertEquals("卡片余额不足！", results.get(0).getResponseMessage());
		assertEquals(1000, card.balance());
	}

	@Test
	public void changeCardListsTheCardsAndTheBankCardPaysThroughThePlugIn() throws Exception {
		startPay("1234", null);
		await(() -> screen() instanceof LNTPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		changeCard(0);
		assertEquals(Arrays.asList("岭南通", "台州通"), dialogItems());
		// In the plug-in, button1 pays ("success", status 200) and button2 cancels ("cancel",
		// status -1).
		assertEquals("success", payByBankCard(android.R.id.button1));
		await(() -> screen() instanceof PaySuccessFragment && !results.isEmpty());
		assertEquals(PaymentType.BANK_CARD, results.get(0).geyPaymentType());
		assertEquals(200, results.get(0).getStatusCode());

		// Cleared so results.get(0) is the second payment's result.
		results.clear();
		startPay("1234", null);
		await(() -> screen() instanceof LNTPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		assertEquals("cancel", payByBankCard(android.R.id.button2));
		await(() -> screen() instanceof PayFailedFragment && !results.isEmpty());
		assertEquals(-1, results.get(0).getStatusCode());
	}

	@Test
	public void aCardWithPointsPaysInPoints() throws Exception {
		LntCard card = new LntCard(false, 5000);
		// 500 points are bound; paying 120 in points leaves 380, and the card's 5000 is untouched.
		NarutoBackend.bind(CardPublisherCode.LING_NAN_TONG.getCode(), card.logicalNumber(), 500);
		startPay("120", PaymentType.SDS_POINT);
		await(() -> screen() instanceof PointPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		assertEquals("120", text(NenResources.Id.pay_point));
		LotusCardManager.getInstance().putCard(card);
		await(() -> screen() instanceof PaySuccessFragment && !results.isEmpty());
		assertEquals("380", text(NenResources.Id.balance));
		assertEquals(0, results.get(0).getResponseCode());
		assertEquals(5000, card.balance());
	}

	@Test
	public void anOrderTheServerRefusesFailsThePayment() throws Exception {
		// Partner "888888" instead of "999999": the server refuses the order, giving -12.
		Fenterel.pay(host, new Order.Builder().setPartnerId("888888").setOrderId("20169").setProductName("车费")
				.setMoney("100").build(), results::add);
		pay = Robolectric.buildActivity(PayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		await(() -> screen() instanceof LNTPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		LotusCardManager.getInstance().putCard(new LntCard(false, 5000));
		await(() -> screen() instanceof PayFailedFragment && !results.isEmpty());
		String reason = host.getString(NenResources.String.sds_pay_failed_reason_order_created_failed);
		assertEquals(reason, text(NenResources.Id.failed_reason));
		assertEquals(-12, results.get(0).getResponseCode());
	}

	@Test
	public void anUnboundCardCannotPayInPoints() throws Exception {
		// The card has no points binding, so points payment fails with code 1.
		startPay("120", PaymentType.SDS_POINT);
		await(() -> screen() instanceof PointPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		LotusCardManager.getInstance().putCard(new LntCard(false, 5000));
		await(() -> screen() instanceof PayFailedFragment && !results.isEmpty());
		assertEquals(host.getString(NenResources.String.sds_pay_failed_point_pay_result), text(NenResources.Id.pay_failed_text));
		assertEquals("该卡未绑定会员", text(NenResources.Id.failed_reason));
		assertEquals(1, results.get(0).getResponseCode());
	}

	@Test
	public void theMagicBoxCopiesDeviceAndSdkAndTheHelpLinkOpensTheHelpPage() throws Exception {
		startPay("1234", null);
		await(() -> screen() instanceof LNTPayFragment && PayProcessorScheduler.getInstance().isProcessorReady());
		// A long press on the footer logo opens the box as a new window, read through lastOverlay.
		screen().getView().findViewById(NenResources.Id.pay_footer_logo).performLongClick();
		View box = lastOverlay();
		String message = ((TextView) box.findViewById(NenResources.Id.message)).getText().toString();
		assertEquals(AppInfo.getDeviceModel() + "\n\n" + AppInfo.getSdkVersion(), message);
		box.findViewById(NenResources.Id.copy_button).performClick();
		ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(host.getString(NenResources.String.sds_magix_box_copied), ShadowToast.getTextOfLatestToast());

		startPay("120", PaymentType.SDS_POINT);
		await(() -> screen() instanceof PointPayFragment);
		ViewGroup title = (ViewGroup) screen().getView().findViewById(NenResources.Id.title_view);
		// The title's last child opens the help page.
		title.getChildAt(title.getChildCount() - 1).performClick();
		await(() -> screen() instanceof HelpCenterFragment);
		assertEquals("v" + AppInfo.getSdkVersion(), text(NenResources.Id.version_code));
	}

	@Test
	public void customizeReadsStyleablesFromTheGivenPackageAndResources() throws Exception {
		Resources resources = host.getResources();
		// A package without the styleables leaves the title empty, yet the pay screen still uses
		// the given Resources' assets.
		Fenterel.customize(new CustomParams("com.example.none", resources));
		startPay("1234", null);
		await(() -> screen() instanceof LNTPayFragment);
		assertEquals("", text(NenResources.Id.title));
		assertSame(resources.getAssets(), pay.getResources().getAssets());

		Fenterel.customize(new CustomParams(host.getPackageName(), resources));
		startPay("1234", null);
		await(() -> screen() instanceof LNTPayFragment);
		assertEquals(host.getString(NenResources.String.sds_common_pay), text(NenResources.Id.title));
	}

	@Test
	public void aTitleViewMadeInCodeShowsItsTitle() {
		TitleView title = new TitleView(host);
		title.setTitle("车费");
		assertEquals("车费", title.getTitle().getText().toString());
	}

	@Test
	public void theLoadingDotsStopWhenTheDialogClosesAndGoOnWhenItShowsAgain() throws Exception {
		startPay("1234", null);
		await(() -> screen() instanceof LNTPayFragment);
		// Dots change while shown, stand still once dismissed, and move again on the next show.
		FlimsyLiesDialog dialog = new FlimsyLiesDialog.Builder(pay).setLoadingText(NenResources.String.sds_pay_paying_loading).build();
		dialog.show();
		TextView dots = (TextView) lastOverlay().findViewById(NenResources.Id.loading_text);
		String start = dots.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(start.equals(dots.getText().toString()));
		dialog.dismiss();
		String shown = dots.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(shown, dots.getText().toString());
		dialog.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(shown.equals(dots.getText().toString()));
		dialog.dismiss();
	}

	private void enterCoupon(String key) {
		// The coupon id names both the screen's coupon button and the input in the overlay it
		// opens.
		screen().getView().findViewById(NenResources.Id.coupon).performClick();
		View input = lastOverlay();
		((EditText) input.findViewById(NenResources.Id.coupon)).setText(key);
		input.findViewById(NenResources.Id.ok).performClick();
	}

	/**
	 * Item 0 is the bus card and 1 the bank card, as the dialog lists them.
	 */
	private void changeCard(int item) {
		ViewGroup title = (ViewGroup) screen().getView().findViewById(NenResources.Id.sds_title_view);
		title.getChildAt(title.getChildCount() - 1).performClick();
		assertEquals(Arrays.asList(host.getString(NenResources.String.sds_common_bus_card),
				host.getString(NenResources.String.sds_common_bank_card)), dialogItems());
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(NenResources.Id.list);
		// performItemClick needs the row view, so the adapter builds one.
		list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
	}

	private static List<String> dialogItems() {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(NenResources.Id.list);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add(list.getAdapter().getItem(i).toString());
		}
		return items;
	}

	/** Chooses the bank card, presses the plug-in's button and hands its result back; returns the result extra. */
	private String payByBankCard(int button) throws InterruptedException {
		changeCard(1);
		await(() -> (plugInRequest = nextPlugInRequest()) != null);
		Intent request = plugInRequest;
		PayStartActivity plugIn = Robolectric.buildActivity(PayStartActivity.class, request).setup().get();
		plugIn.findViewById(button).performClick();
		Intent result = shadowOf(plugIn).getResultIntent();
		// Handed back with the same request intent so the pay screen matches it to its request.
		shadowOf(pay).receiveResult(request, shadowOf(plugIn).getResultCode(), result);
		return result.getStringExtra("result");
	}

	private Intent nextPlugInRequest() {
		// Takes started intents off the queue until the plug-in's; the others are dropped.
		for (ShadowActivity.IntentForResult next; (next = shadowOf(pay).getNextStartedActivityForResult()) != null; ) {
			if (next.intent.getComponent().getClassName().equals(PayStartActivity.class.getName())) {
				return next.intent;
			}
		}
		return null;
	}

	private View lastOverlay() {
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(pay.getWindowManager())).getViews();
		// Overlays are windows, not fragments; the newest one is last in the list.
		return views.get(views.size() - 1);
	}

	private Order startPay(String money, PaymentType type) {
		Order order = new Order.Builder().setPartnerId("999999").setOrderId("2016" + (++orders)).setProductName("车费")
				.setMoney(money).build();
		Fenterel.pay(host, order, results::add, type);
		Intent intent = shadowOf(host).getNextStartedActivity();
		// Each call replaces pay with the activity built from the intent Fenterel.pay started on
		// host.
		pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		return order;
	}

	private Fragment screen() {
		// Null while no fragment sits in android.R.id.content; the awaits guard with instanceof.
		return pay.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private String text(int id) {
		return ((TextView) screen().getView().findViewById(id)).getText().toString();
	}

	/**
	 * Null until the PAY report for orderId has arrived.
	 */
	private static Map<String, String> report(String orderId) {
		for (Map<String, String> report : NenBackend.reports("PAY")) {
			if (orderId.equals(report.get("orderId"))) {
				return report;
			}
		}
		return null;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Checks first, then runs 50 ms of main looper time per 5 ms pass; fails after 10 s of
		// wall time.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private CheckResult check() throws InterruptedException {
		// A local list, so a check does not add to the payment results field.
		List<CheckResult> results = new ArrayList<>();
		Fenterel.check(host, "999999", results::add);
		await(() -> !results.isEmpty());
		return results.get(0);
	}
}
