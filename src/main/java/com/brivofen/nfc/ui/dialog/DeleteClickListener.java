package com.brivofen.nfc.ui.dialog;

import android.view.View;

import com.brivofen.nfc.utils.Ur;

class DeleteClickListener implements View.OnClickListener {
	final PasswordKeyboard keyboard;

	DeleteClickListener(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	/**
	 * Removes one masked character; on an empty field nothing happens, not even the Ur call.
	 */
	public void onClick(View v) {
		String text = keyboard.inputField.getText().toString();
		if (text.length() != 0) {
			Ur.d88103A7739449C8E();
			text = text.substring(0, text.length() - 1);
			keyboard.inputField.setText(text);
			// Keeps the cursor at the end after the text is replaced.
			keyboard.inputField.setSelection(keyboard.inputField.getText()
					.toString().length());
		}
	}
}
