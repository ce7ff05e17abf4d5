package com.fenterel.leorio.activity;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.view.LeorioMainView;

class OkClickListener implements LeorioMainView.OnOkClickListener {
	final LeorioActivity activity;

	OkClickListener(LeorioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOkClick(CharSequence amount) {
		// The amount is submitted only with a valid partner id; otherwise the check shows a toast.
		if (PartnerPrefs.checkPartnerInfo(true)) {
			activity.submitAmount(String.valueOf(amount));
		}
	}
}
