package com.fenterel.nen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.lotuscard.LntCard;
import cc.lotuscard.LotusCardManager;

import com.fenterel.card.model.CardInfo;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.model.CardPublisherCode;
import com.fenterel.card.model.CardType;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.Fenterel;
import com.fenterel.nen.view.QueryCardView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.NarutoBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QueryActivityTest {

	private QueryActivity query;

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
	}

	/**
	 * Some tests detach the reader; reattaching it keeps the next test from starting without one.
	 */
	@After
	public void plugTheReaderBackIn() {
		LotusCardManager.setAttached(true);
	}

	private void open() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// A check for partner 999999 runs before the query screen is built; its result is ignored.
		Fenterel.check(host, "999999", result -> { });
		query = Robolectric.buildActivity(QueryActivity.class).setup().get();
		// Runs the work the screen posted while starting.
		shadowOf(Looper.getMainLooper()).idle();
		// the window manager tells the views their window is shown; Robolectric keeps app windows hidden
		query.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
	}

	@Test
	public void aTappedCardShowsBalanceRecordsPointsAndBindingAndBackReturnsToTheReader() throws Exception {
		open();
		// A balance of 5000 shows as "50.0 元", so the card counts in hundredths of a yuan.
		LntCard card = new LntCard(false, 5000);
		NarutoBackend.bind(CardPublisherCode.LING_NAN_TONG.getCode(), card.logicalNumber(), 300);
		LotusCardManager.getInstance().putCard(card);
		View result = query.findViewById(NenResources.Id.result_view);
		String bound = query.getString(NenResources.String.sds_query_result_card_is_bind);
		// The read and the server lookups finish later; await keeps running the main looper until
		// all three show.
		await(() -> result.getVisibility() == View.VISIBLE && bound.equals(text(NenResources.Id.result_card_is_bind))
				&& "300".equals(text(NenResources.Id.result_points)));
		assertEquals("50.0 元", text(NenResources.Id.result_balance));
		assertEquals(CardType.LING_NAN_TONG.getName(), text(NenResources.Id.result_card_name));
		// Only the logical number from index 6 on is shown.
		assertEquals(card.logicalNumber().substring(6), text(NenResources.Id.result_card_number));
		assertEquals(1, ((ListView) query.findViewById(NenResources.Id.payment_order_list)).getAdapter().getCount());

		// Back returns to the reader view; the result view is left INVISIBLE, not GONE.
		query.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, query.findViewById(NenResources.Id.query_view_container).getVisibility());
		assertEquals(View.INVISIBLE, result.getVisibility());
	}

	@Test
	public void theNfcGuideOpensTheWirelessSettings() {
		// With the reader detached and NFC present but off, the screen puts up the guide to the
		// settings.
		LotusCardManager.setAttached(false);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
		open();
		List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(query.getWindowManager())).getViews();
		// the guide goes up while the screen resumes, before the screen's own window
		overlays.stream().map(v -> v.<View>findViewById(NenResources.Id.enter_nfc_setting)).filter(Objects::nonNull).findFirst().get().performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(query).getNextStartedActivity().getAction());
		// After the click the window manager holds one view fewer than the list taken before it:
		// the guide is gone.
		assertEquals(overlays.size(), ((ShadowWindowManagerImpl) Shadow.extract(query.getWindowManager())).getViews().size() + 1);
	}

	@Test
	public void withoutNfcTheDialogsOkClosesTheScreen() {
		LotusCardManager.setAttached(false);
		// With no NFC hardware, a dialog is shown instead of the guide, and its OK ends the
		// screen.
		ShadowNfcAdapter.setNfcHardwareExists(false);
		open();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the click's posted work run before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(query.isFinishing());
	}

	@Test
	public void aQueryCardViewMadeInCodeStartsItsCardAnimation() {
		// Built from the application context, not an activity.
		QueryCardView view = new QueryCardView(RuntimeEnvironment.getApplication());
		view.restartAnimation();
		assertEquals(View.VISIBLE, view.findViewById(NenResources.Id.tips_card).getVisibility());
	}

	@Test
	public void aQueryCardViewOutsideAnActivityHandsTheReadCardToItsListener() {
		QueryCardView view = new QueryCardView(RuntimeEnvironment.getApplication());
		List<CardInfo> read = new ArrayList<>();
		view.setOnQueryCardListener(new QueryCardView.QueryCardListener() {
			@Override public void onResult(CardInfo cardInfo) { read.add(cardInfo); }
			@Override public void onCancel() { }
			@Override public void onError(String errorMsg) { }
		});
		// Reading starts before the card arrives, as it would on the reader.
		view.onReadStart();
		CardInfo card = new CardInfo();
		view.onCardRead(card);
		assertEquals(Arrays.asList(card), read);
	}

	private String text(int id) {
		return ((TextView) query.findViewById(id)).getText().toString();
	}

	/**
	 * Checks first, then runs 50 ms of main looper time per 5 ms pass; fails after 10 s of wall
	 * time.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}
}
