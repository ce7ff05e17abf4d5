/*
 * Routes taps in an expanded day row, always passing the row's model. The revenue detail view asks
 * for the revenue detail, and any other view asks for the withdraw detail. Without a selection
 * listener, nothing happens.
 */
package com.fenterel.leorio.view.item;

import android.view.View;

import com.fenterel.leorio.R;

class DetailClickListener implements View.OnClickListener {
	final HistoryDebitItemView view;

	DetailClickListener(HistoryDebitItemView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.detailSelectionListener == null) {
			return;
		}
		if (v.getId() == R.id.history_debit_revenue_detail) {
			view.detailSelectionListener.onRevenueDetailSelected(v.getContext(), view.model);
		} else {
			view.detailSelectionListener.onWithdrawDetailSelected(v.getContext(), view.model);
		}
	}
}
