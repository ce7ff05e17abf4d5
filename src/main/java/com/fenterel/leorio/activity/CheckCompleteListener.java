package com.fenterel.leorio.activity;

import android.util.Log;

import com.fenterel.nen.api.callback.OnCheckCompleteListener;
import com.fenterel.nen.api.model.CheckResult;

class CheckCompleteListener implements OnCheckCompleteListener {
	final LeorioActivity activity;

	CheckCompleteListener(LeorioActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only logs the NFC check outcome; nothing in the activity depends on the result.
	 */
	@Override
	public void onCheckComplete(CheckResult checkResult) {
		Log.v("LeorioActivity", "  NFC enabled? " + checkResult.isNfcEnabled() + "\n" + "  disabled reason: " +
				checkResult.getDisabledReason() + "\n" + "  status code: " + checkResult.getStatusCode());
	}
}
