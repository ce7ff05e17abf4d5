package com.fenterel.leorio.activity;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.util.Navigator;
import com.fenterel.leorio.view.LeorioMainView;

class SettingsClickListener implements LeorioMainView.OnSettingsClickListener {
	final LeorioActivity activity;

	SettingsClickListener(LeorioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSettingsClick() {
		// Without valid partner info the setup screen opens; once it is set, the user info screen
		// opens instead.
		if (!PartnerPrefs.checkPartnerInfo(false)) {
			Navigator.openSetting(activity);
		} else {
			Navigator.openUserInfo(activity);
		}
	}
}
