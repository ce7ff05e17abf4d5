/*
 * Forwards a click on the surrounding layout to the spinner, opening it as if the spinner itself
 * were tapped.
 */
package com.fenterel.leorio.view;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {
	final SpinnerLayoutView view;

	SpinnerClickListener(SpinnerLayoutView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.spinner.performClick();
	}
}
