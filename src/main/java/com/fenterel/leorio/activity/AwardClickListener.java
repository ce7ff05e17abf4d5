package com.fenterel.leorio.activity;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.util.Navigator;
import com.fenterel.leorio.view.LeorioMainView;

class AwardClickListener implements LeorioMainView.OnAwardClickListener {
	final LeorioActivity activity;

	AwardClickListener(LeorioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAwardClick() {
		// The award screen opens only with a valid partner id; otherwise the check shows a prompt
		// toast.
		if (PartnerPrefs.checkPartnerInfo(true)) {
			Navigator.openAward(activity);
		}
	}
}
