package com.brivofen.nfc.ui.dialog;

import android.view.View;

import com.brivofen.nfc.utils.Ur;

class DigitClickListener implements View.OnClickListener {
	final PasswordKeyboard keyboard;

	DigitClickListener(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	public void onClick(View v) {
		// Input stops at six characters and further taps are ignored. The value passed on comes
		// from the button's tag, not from the field.
		if (keyboard.inputField.getText().toString().length() < 6) {
			// the digit goes to native code; the field only shows a mask
			Ur.u3B95960E25161990((String) v.getTag());
			keyboard.inputField.append("*");
			keyboard.inputField.setSelection(keyboard.inputField.getText()
					.toString().length());
		}
	}
}
