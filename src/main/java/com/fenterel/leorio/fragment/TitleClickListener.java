package com.fenterel.leorio.fragment;

import android.view.View;

import com.fenterel.leorio.view.item.HistoryDebitItemView;

class TitleClickListener implements View.OnClickListener {
	final HistoryDebitFragment.HistoryDebitAdapter adapter;
	final HistoryDebitItemView view;

	TitleClickListener(HistoryDebitFragment.HistoryDebitAdapter adapter, HistoryDebitItemView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// one day open at a time
		if (adapter.itemView != null && adapter.itemView != view) {
			adapter.itemView.reset();
		}
		view.toggle();
		adapter.itemView = view;
	}
}
