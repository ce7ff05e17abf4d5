package com.fenterel.leorio.activity;

import com.fenterel.leorio.view.LeorioMainView;

class BalanceClickListener implements LeorioMainView.OnBalanceClickListener {
	final LeorioActivity activity;

	BalanceClickListener(LeorioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBalanceClick() {
		// The query screen opens even without partner info; openQuery only decides which result
		// view it gets.
		activity.openQuery();
	}
}
