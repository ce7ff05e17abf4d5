package com.fenterel.ui.fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.ui.AppResources;

/**
 * Runs loadData on an AsyncTask and passes the result to onDataLoaded on the main thread,
 * optionally behind a progress dialog.
 */
public abstract class NetworkSyncFragment<T, U> extends NoTouchEventLeakFragment {

	private boolean showProgress = true;
	ProgressDialog progressDialog;
	AsyncTask<T, Void, U> task;

	protected ProgressDialog createProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setTitle(getProgressTitle());
		dialog.setMessage(getProgressMessage());
		return dialog;
	}

	protected String getProgressTitle() {
		return "";
	}

	protected String getProgressMessage() {
		return getString(AppResources.StringRes.sds_base_progress_dialog_message);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		if (task != null) {
			// After a cancel, onPostExecute does not run, so onDataLoaded is never called once the
			// view is gone.
			task.cancel(true);
		}
	}

	protected void startLoading(T... requests) {
		// The previous load's dialog is closed first, so repeated calls don't stack dialogs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (showProgress) {
			progressDialog = createProgressDialog();
			// Showing the dialog is posted, so ShowProgressRunnable rechecks the field, which may
			// be null by then.
			MainThreadUtils.post(new ShowProgressRunnable(this));
		}

		task = createTask().execute(requests);
	}

	protected abstract U loadData(T... requests);

	U runInBackground(T... requests) {
		return loadData(requests);
	}

	void onLoadFinished(U u) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		onDataLoaded(u);
	}

	protected abstract void onDataLoaded(U u);

	AsyncTask<T, Void, U> createTask() {
		return new SyncTaskRunner(this);
	}
}
