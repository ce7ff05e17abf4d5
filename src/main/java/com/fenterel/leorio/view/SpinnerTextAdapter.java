/*
 * Plain string array adapter for the spinner, built from a layout resource and the given items.
 */
package com.fenterel.leorio.view;

import android.content.Context;
import android.widget.ArrayAdapter;

class SpinnerTextAdapter extends ArrayAdapter<String> {
	SpinnerTextAdapter(SpinnerLayoutView view, Context context, int resource, String[] data) {
		super(context, resource, data);
	}
}
