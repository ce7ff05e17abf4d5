package com.fenterel.nen.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

public class AsyncTaskUtils {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static <T> void executeTask(AsyncTask<T, ?, ?> asyncTask, T... t) {
		// From Honeycomb on, execute runs tasks one at a time, so the parallel pool is chosen
		// explicitly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t);
		} else {
			asyncTask.execute(t);
		}
	}

}
