package com.brivofen.nfc.ui.dialog;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	LeftClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Forwards to the caller's listener with which = 0; the dialog is not dismissed here.
	 */
	public void onClick(View v) {
		dialog.leftListener.onClick(dialog, 0);
	}
}
