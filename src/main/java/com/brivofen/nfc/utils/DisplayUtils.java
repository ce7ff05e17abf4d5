package com.brivofen.nfc.utils;

import android.content.Context;

public class DisplayUtils {

	public static int dipToPx(Context context, float dip) {
		// The 0.5 rounds positive results to nearest, e.g. 10 dip at density 1.5 gives 15 px.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
