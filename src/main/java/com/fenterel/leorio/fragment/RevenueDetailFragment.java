/*
 * Shows one day's revenue, with the day coming in through the fragment arguments.
 * NetworkReloadFragment drives the cycle: loading starts once the activity exists and again on
 * each reload tap. loadData fetches the overview for the stored partner and day, and onDataLoaded
 * either hands it to the total-revenue view or shows a network error with the reload view.
 */
package com.fenterel.leorio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.DailyIncomeOverviewsModel;
import com.fenterel.leorio.util.ErrorToaster;
import com.fenterel.leorio.view.LeorioTitleView;
import com.fenterel.leorio.view.TotalRevenueView;
import com.fenterel.ui.fragment.NetworkReloadFragment;

/**
 * 某一天的收入及其订单
 */
public class RevenueDetailFragment extends NetworkReloadFragment<Void, DailyIncomeOverviewsModel> {
	private TotalRevenueView totalRevenueView;
	private long revenueTime;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_revenue_detail, null);
		// Read while the view is built, so revenueTime is set before startLoading runs in
		// onActivityCreated; a missing key yields 0.
		revenueTime = getArguments().getLong("revenue_time");
		LeorioTitleView title = (LeorioTitleView) root.findViewById(R.id.title_bar);
		title.setTitle(getString(R.string.my_account_title));
		title.setSubTitle(getString(R.string.revenue_detail_sub_title));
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
		return totalRevenueView;
	}

	@Override
	protected DailyIncomeOverviewsModel loadData(Void... params) {
		// The partner id is kept as a string and parsed on every load, so a non-numeric value
		// makes parseLong throw here.
		return PartnerApi.getDailyIncomeOverview(Long.parseLong(PartnerPrefs.getPartnerId()), revenueTime);
	}

	@Override
	protected void onDataLoaded(DailyIncomeOverviewsModel model) {
		// A null model is how a failed request arrives.
		if (model == null) {
			ErrorToaster.showNetworkError();
			showReloadView();
		} else {
			totalRevenueView.showRevenue(model, revenueTime);
		}
	}
}
