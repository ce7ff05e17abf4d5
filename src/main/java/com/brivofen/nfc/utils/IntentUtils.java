package com.brivofen.nfc.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {
	/**
	 * With a null bundle the result intent has no extras. The activity finishes right after the
	 * result is set.
	 */
	public static void finishWithResult(Activity activity, int result,
			Bundle data) {
		Intent intent = new Intent();
		if (data != null)
			intent.putExtras(data);
		activity.setResult(result, intent);
		activity.finish();
	}

	/**
	 * Passes flag -1, so no flags are set.
	 */
	public static void startActivityForResult(Activity activity, Class<?> clazz,
			Bundle data, int requestCode) {
		startActivity(activity, clazz, data, requestCode, -1);
	}

	/**
	 * A requestCode below zero starts the activity without a result, and a flag of -1 leaves the
	 * intent's flags untouched. A requestCode of 0 still expects a result.
	 */
	public static void startActivity(final Activity activity,
			final Class<?> clazz, final Bundle data, final int requestCode,
			final int flag) {
		final Intent intent = new Intent(activity, clazz);
		if (data != null)
			intent.putExtras(data);
		if (flag != -1)
			intent.setFlags(flag);
		if (requestCode < 0)
			activity.startActivity(intent);
		else
			activity.startActivityForResult(intent, requestCode);
	}
}
