package com.fenterel.leorio.activity;

import com.fenterel.leorio.view.LeorioMainView;

class AwardClickListener implements LeorioMainView.OnAwardClickListener {
	final LeorioActivity activity;

	AwardClickListener(LeorioActivity activity) {
		this.activity = activity;
	}
}
