/*
 * Clears the input view's error state after every edit, so an error shown for the old text goes
 * away as soon as the user types.
 */
package com.fenterel.leorio.view;

import android.text.Editable;
import android.text.TextWatcher;

class TextInputWatcher implements TextWatcher {
	final TextInputView view;

	TextInputWatcher(TextInputView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.setErrorEnable(false);
	}
}
