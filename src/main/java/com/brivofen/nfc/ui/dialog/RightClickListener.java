package com.brivofen.nfc.ui.dialog;

import android.view.View;

class RightClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	RightClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Forwards to the caller's listener with which = 1; the dialog is not dismissed here.
		dialog.rightListener.onClick(dialog, 1);
	}
}
