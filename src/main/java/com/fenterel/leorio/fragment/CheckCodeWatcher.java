/*
 * Enables the next button only while the code field holds text.
 */
package com.fenterel.leorio.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

class CheckCodeWatcher implements TextWatcher {
	final LeorioSettingPhoneNumberFragment fragment;
	final Button nextButton;

	CheckCodeWatcher(LeorioSettingPhoneNumberFragment fragment, Button nextButton) {
		this.fragment = fragment;
		this.nextButton = nextButton;
	}

	/**
	 * The before and during callbacks are empty; only the final text matters.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clearing the field to zero length disables the button again, and any single character,
		// even a space, enables it.
		nextButton.setEnabled(!TextUtils.isEmpty(s));
	}
}
