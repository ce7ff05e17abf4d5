/*
 * Acts as a back press when the clicked view sits in an Activity; other contexts ignore the click.
 */
package com.fenterel.leorio.view;

import android.app.Activity;
import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (v.getContext() instanceof Activity) {
			((Activity) v.getContext()).onBackPressed();
		}
	}
}
