/*
 * Stand-in for the bank-card NFC pay plug-in BrivoFen (a renamed WePay plug-in), which no registry
 * serves. It starts the plug-in's pay screen for a pay request; the screen ends with the extra
 * "result" (success, cancel, fail or error) that the caller reads in onActivityResult(reqCod).
 */
package com.brivofen.nfcstd;

import android.app.Activity;
import android.content.Intent;

public final class BrivoFen {

	public static int reqCod = 0x4B4B;

	private BrivoFen() {
	}

	public static void genWepayPayRequestJar(final Activity activity, Class<?> payActivity, String payRequest,
			boolean forResult) {
		final Intent intent = new Intent(activity, payActivity).putExtra("payRequest", payRequest);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(intent, reqCod);
			}
		});
	}
}
