/*
 * A RevenueItemDecoration built from the divider, orientation and left margin it is given.
 */
package com.fenterel.leorio.fragment;

import android.graphics.drawable.Drawable;

import com.fenterel.leorio.view.RevenueItemDecoration;

class DividerDecoration extends RevenueItemDecoration {

	DividerDecoration(HistoryDebitFragment fragment, Drawable divider, int orientation, int marginLeft) {
		super(divider, orientation, marginLeft);
	}
}
