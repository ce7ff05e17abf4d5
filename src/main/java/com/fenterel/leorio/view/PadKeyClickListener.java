/*
 * Handles keypad taps: the delete key removes the last character, and any other button passes its
 * own label to appendKey.
 */
package com.fenterel.leorio.view;

import android.view.View;
import android.widget.Button;

import com.fenterel.leorio.R;

class PadKeyClickListener implements View.OnClickListener {
	final LeorioMainView view;

	PadKeyClickListener(LeorioMainView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.main_delete_button) {
			view.deleteKey();
		} else {
			view.appendKey(((Button) v).getText().toString());
		}
	}
}
