/*
 * Opens the revenue or the withdrawal detail screen for a history row, both keyed by the row's
 * daily report start time.
 */
package com.fenterel.leorio.fragment;

import android.content.Context;

import com.fenterel.leorio.http.model.HistoryDebitModel;
import com.fenterel.leorio.util.Navigator;
import com.fenterel.leorio.view.item.HistoryDebitItemView;

class ItemDetailSelectionListener implements HistoryDebitItemView.DetailSelectionListener {
	final HistoryDebitFragment.HistoryDebitAdapter adapter;

	ItemDetailSelectionListener(HistoryDebitFragment.HistoryDebitAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onRevenueDetailSelected(Context context, HistoryDebitModel model) {
		// model must not be null; only its dailyReportStartTime is passed on.
		Navigator.openRevenueDetail(context, model.dailyReportStartTime);
	}

	@Override
	public void onWithdrawDetailSelected(Context context, HistoryDebitModel model) {
		// a day's withdrawals are found by the start of the day
		Navigator.openWithdrawDetail(context, model.dailyReportStartTime);
	}
}
