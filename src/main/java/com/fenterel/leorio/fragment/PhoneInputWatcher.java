/*
 * Keeps the fragment's get-code button in step with the phone field. After each edit, the button
 * is enabled only when no countdown is running and the typed text passes the phone check. The two
 * other watcher callbacks do nothing.
 */
package com.fenterel.leorio.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenterel.base.utils.PhoneUtils;

class PhoneInputWatcher implements TextWatcher {
	final LeorioSettingPhoneNumberFragment fragment;

	PhoneInputWatcher(LeorioSettingPhoneNumberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.getCheckCodeButton.setEnabled(!fragment.isCountingDown && PhoneUtils.isValidPhone(s.toString()));
	}
}
