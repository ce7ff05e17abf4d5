package com.fenterel.leorio.fragment;

import static com.fenterel.leorio.Screens.all;
import static com.fenterel.leorio.Screens.await;
import static com.fenterel.leorio.Screens.awaitText;
import static com.fenterel.leorio.Screens.click;
import static com.fenterel.leorio.Screens.find;
import static com.fenterel.leorio.Screens.next;
import static com.fenterel.leorio.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.Screens;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.DailyIncomeOverviewsModel;
import com.fenterel.leorio.view.TotalRevenueHeaderView;
import com.fenterel.leorio.view.item.HistoryDebitItemView;
import com.fenterel.leorio.view.item.RevenueConstructItemKeyValueLine;
import com.fenterel.leorio.view.item.RevenueConstructItemView;

import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Activity main;

	@Before
	public void setUp() throws Exception {
		StandInServer.startForTests();
	}

	@After
	public void tearDown() {
		Screens.finishAll();
	}

	/** An order of the partner, paid as the payment server tells the partner server. */
	static void payOrder(long partnerId, String partnerName, long money) {
		// Creates an order for the partner, then marks it paid, so it shows up in that partner's
		// income.
		Screens.notifyPaid(PartnerApi.createOrder(partnerId, money).id, partnerName, money);
	}

	private Activity openMyAccount(String partnerId) {
		PartnerPrefs.setPartnerId(partnerId);
		main = Screens.main();
		click(main, R.id.main_income_button);
		return next(main);
	}

	@Test
	public void myAccountPagesTodaysOrdersAndHintsWhenNothingToWithdraw() {
		// 17 orders is more than the 15 the order list shows at first, so the two left over (17 =
		// 15 + 2) can only appear through "加载更多".
		for (int i = 0; i < 17; i++) {
			payOrder(10003, "示例面包店", 100);
		}
		Activity detail = openMyAccount("10003");
		awaitText(detail, R.id.total_revenue_description, "17");
		// These orders were paid just now, so nothing is withdrawable yet; that is why the button
		// below only shows a hint.
		assertEquals("0 元", text(detail, R.id.can_withdraw_money_text));
		await(() -> all(find(detail, R.id.order_list_view), RevenueConstructItemView.class).size() == 15);

		// Clicks every footer whose text is "加载更多", which loads the next page of orders.
		for (TextView footer : all(find(detail, R.id.order_list_view), TextView.class)) {
			if (footer.getText().toString().equals("加载更多")) {
				footer.performClick();
			}
		}
		await(() -> all(find(detail, R.id.order_list_view), RevenueConstructItemView.class).size() == 17);

		click(detail, R.id.can_withdraw_money_button);
		assertEquals("暂无可提现的金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void incomeShownAgainWithoutBonusesHidesTheBonusRows() {
		TotalRevenueHeaderView header = (TotalRevenueHeaderView) LayoutInflater.from(RuntimeEnvironment.getApplication())
				.inflate(R.layout.view_total_revenue_header, null);
		DailyIncomeOverviewsModel income = new DailyIncomeOverviewsModel();
		income.orderNum = 2;
		income.orderAmountSum = 2000;
		income.orderCustomerSubsidySum = 50;
		income.orderPartnerSubsidySum = 30;
		income.taskBonus = 500;
		header.showIncome(income);
		// The same model is shown again with all three bonuses at zero, so the rows the first call
		// showed must be hidden again, not just left as they were.
		income.orderCustomerSubsidySum = income.orderPartnerSubsidySum = income.taskBonus = 0;
		header.showIncome(income);
		for (int id : new int[] {R.id.customer_bonus, R.id.partner_bonus, R.id.task_bonus}) {
			// The whole row (the parent of each value view) must be hidden, not only the value.
			assertEquals(View.GONE, ((View) header.findViewById(id).getParent()).getVisibility());
		}
	}

	@Test
	public void withdrawsWhatCanBeWithdrawn() {
		Activity detail = openMyAccount("10001");
		// Partner 10001's server data has 90.36 withdrawable.
		awaitText(detail, R.id.can_withdraw_money_text, "90.36");
		click(detail, R.id.can_withdraw_money_button);
		awaitText(detail, R.id.withdraw_record_amount, "90.36");
		// A withdrawal that has just been made shows "--" as its arrive time.
		assertEquals("--", text(detail, R.id.withdraw_record_arrive_time));
	}

	@Test
	public void showsCheckingIncomeAndTheDaysOfWithdrawableIncome() {
		payOrder(10001, "示例便利店", 880);
		Activity detail = openMyAccount("10001");
		awaitText(detail, R.id.on_checking_money_text, "8");
		click(detail, R.id.on_checking_money_view);
		awaitText(detail, R.id.on_checking_amount, "8");
		all(find(detail, R.id.on_checking_day_list), RevenueConstructItemKeyValueLine.class).get(0).performClick();
		await(() -> all(find(detail, R.id.order_list_view), RevenueConstructItemView.class).size() == 1);
		// Two backs: the first leaves the day's orders and the second leaves the checking detail.
		detail.onBackPressed();
		detail.onBackPressed();

		click(detail, R.id.can_withdraw_money_view);
		// The history rows show dates as yyyy-MM-dd in local time. 2 * 24 * 3600 * 1000 =
		// 172,800,000 ms.
		String twoDaysAgo = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
		HistoryDebitItemView day = null;
		// Waits for at least three days of rows before searching them for that date.
		await(() -> all(find(detail, R.id.recycler_view), HistoryDebitItemView.class).size() >= 3);
		for (HistoryDebitItemView item : all(find(detail, R.id.recycler_view), HistoryDebitItemView.class)) {
			if (((TextView) item.findViewById(R.id.history_debit_date)).getText().toString().equals(twoDaysAgo)) {
				day = item;
			}
		}
		// Opening the title makes the day's detail links visible, which the next assertion checks.
		day.findViewById(R.id.history_debit_title).performClick();
		View revenue = day.findViewById(R.id.history_debit_revenue_detail);
		assertTrue(revenue.isShown());
		revenue.performClick();
		awaitText(detail, R.id.total_revenue, "45.18");
		await(() -> all(find(detail, R.id.order_list_view), RevenueConstructItemView.class).size() == 3);
		detail.onBackPressed();

		day.findViewById(R.id.history_debit_withdraw_detail).performClick();
		awaitText(detail, R.id.withdraw_money, "45.18");
		assertEquals(1, all(find(detail, R.id.withdraw_record_list), com.fenterel.leorio.view.item.WithdrawRecordItemView.class).size());
	}
}
