/*
 * Shows the partner's account screen: loadData fetches three results from PartnerApi and
 * onDataLoaded shows them, both driven through startLoading in the NetworkReloadFragment base.
 * Loading starts once the activity exists and again on each reload click. If any of the three
 * fetches returns null, the whole result counts as failed and the reload view is shown.
 */
package com.fenterel.leorio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.AccountDetailModel;
import com.fenterel.leorio.http.model.DailyIncomeOverviewsModel;
import com.fenterel.leorio.http.model.OnCheckingIncomeDetailsModel;
import com.fenterel.leorio.util.ErrorToaster;
import com.fenterel.leorio.view.AccountDetailView;
import com.fenterel.leorio.view.LeorioTitleView;
import com.fenterel.leorio.view.TotalRevenueView;
import com.fenterel.ui.fragment.NetworkReloadFragment;

/**
 * 我的账户：可提现和核对中的金额，今日收入及其订单
 */
public class MyAccountFragment extends NetworkReloadFragment<Void, MyAccountFragment.AccountOverview> {
	private View contentView;
	private AccountDetailView accountDetailView;
	private TotalRevenueView totalRevenueView;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the layout's root element are not
		// applied.
		View root = inflater.inflate(R.layout.fragment_my_account, null);
		LeorioTitleView title = (LeorioTitleView) root.findViewById(R.id.title_bar);
		title.setTitle(getString(R.string.my_account_title));
		// These references are set here and used later by getContentView and onDataLoaded, so this
		// method must run before data arrives.
		contentView = root.findViewById(R.id.my_account_content);
		accountDetailView = (AccountDetailView) root.findViewById(R.id.account_detail_view);
		totalRevenueView = (TotalRevenueView) root.findViewById(R.id.total_revenue_view);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startLoading();
	}

	@Override
	protected void onReloadClicked() {
		startLoading();
	}

	@Override
	protected View getContentView() {
		return contentView;
	}

	@Override
	protected AccountOverview loadData(Void... params) {
		// A missing or non-numeric stored partner id makes parseLong throw NumberFormatException.
		long partnerId = Long.parseLong(PartnerPrefs.getPartnerId());
		AccountOverview overview = new AccountOverview();
		// The three calls run one after another, and each runs even if an earlier one returned
		// null.
		overview.account = PartnerApi.getAccountDetail(partnerId);
		overview.checking = PartnerApi.getOnCheckingIncomeDetails(partnerId);
		overview.today = PartnerApi.getTodayIncomeOverview(partnerId);
		// One null result makes the whole overview null, so partial data is never shown.
		return overview.account == null || overview.checking == null || overview.today == null ? null : overview;
	}

	@Override
	protected void onDataLoaded(AccountOverview overview) {
		if (overview == null) {
			ErrorToaster.showNetworkError();
			showReloadView();
		} else {
			accountDetailView.setAccountInfo(overview.account);
			accountDetailView.setCheckingRevenue(overview.checking);
			// The time passed with today's figures is read when they are shown, not when they were
			// fetched.
			totalRevenueView.showRevenue(overview.today, System.currentTimeMillis());
		}
	}

	/**
	 * Bundles the three results so they travel from loadData to onDataLoaded as one value.
	 */
	static class AccountOverview {
		AccountDetailModel account;
		OnCheckingIncomeDetailsModel checking;
		DailyIncomeOverviewsModel today;
	}
}
