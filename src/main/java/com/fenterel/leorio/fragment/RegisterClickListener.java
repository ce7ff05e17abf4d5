/*
 * On click, opens the phone-number settings screen in register mode, using the activity the
 * settings fragment is attached to.
 */
package com.fenterel.leorio.fragment;

import android.view.View;

import com.fenterel.leorio.util.Navigator;

class RegisterClickListener implements View.OnClickListener {
	final LeorioSettingFragment fragment;

	RegisterClickListener(LeorioSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Navigator.openSettingPhoneNumber(fragment.getActivity(), LeorioSettingPhoneNumberFragment.UserSettingAction.REGISTER);
	}
}
