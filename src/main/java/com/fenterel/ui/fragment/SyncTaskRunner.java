package com.fenterel.ui.fragment;

import android.os.AsyncTask;

class SyncTaskRunner extends AsyncTask {

	final NetworkSyncFragment fragment;

	SyncTaskRunner(NetworkSyncFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		Object u = fragment.runInBackground((Object[]) params);
		return u;
	}

	@Override
	protected void onPostExecute(Object t) {
		fragment.onLoadFinished(t);
	}

}
