package com.fenterel.leorio.activity;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.util.Navigator;
import com.fenterel.leorio.view.LeorioMainView;

class IncomeDetailsClickListener implements LeorioMainView.OnIncomeDetailsClickListener {
	final LeorioActivity activity;

	IncomeDetailsClickListener(LeorioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIncomeDetailsClick() {
		// My-account opens only with a valid partner id; otherwise the check shows a toast.
		if (PartnerPrefs.checkPartnerInfo(true)) {
			Navigator.openMyAccount(activity);
		}
	}
}
