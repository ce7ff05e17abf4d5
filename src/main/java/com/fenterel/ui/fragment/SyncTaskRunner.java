package com.fenterel.ui.fragment;

import android.os.AsyncTask;

class SyncTaskRunner extends AsyncTask {

	final NetworkSyncFragment fragment;

	SyncTaskRunner(NetworkSyncFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fragment.runInBackground(params);
	}

	@Override
	protected void onPostExecute(Object t) {
		fragment.onLoadFinished(t);
	}

}
