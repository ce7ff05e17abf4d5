/*
 * Holds one day value and, on click, opens the revenue detail screen for that day from the clicked
 * view's context.
 */
package com.fenterel.leorio.fragment;

import android.view.View;

import com.fenterel.leorio.util.Navigator;

class RevenueDayClickListener implements View.OnClickListener {
	final long day;

	RevenueDayClickListener(long day) {
		this.day = day;
	}

	@Override
	public void onClick(View v) {
		Navigator.openRevenueDetail(v.getContext(), day);
	}
}
