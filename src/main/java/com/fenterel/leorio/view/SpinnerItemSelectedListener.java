package com.fenterel.leorio.view;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final SpinnerLayoutView view;

	SpinnerItemSelectedListener(SpinnerLayoutView view) {
		this.view = view;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		if (view.autoSelect) {
			// the spinner selects its first item by itself once it has data
			view.autoSelect = false;
			return;
		}
		view.selectItem(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
