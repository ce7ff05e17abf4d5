package com.fenterel.ui.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

public abstract class ProgressTask<I, R> extends AsyncTask<I, Integer, R> {

	private ProgressDialog dialog;
	private final Context context;

	public ProgressTask(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// made here, not in the constructor, so that getMessage may read the subclass's own fields
		dialog = createDialog(context);
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	protected R doInBackground(I... params) {
		return runTask(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	protected void updateProgress(Integer... values) {
		// Only values[0] is applied, so publishProgress must pass at least one value.
		if (dialog.isShowing()) {
			dialog.setProgress(values[0]);
		}
		onProgress(values);
	}

	protected void onProgress(Integer... values) {
	}

	@Override
	protected void onPostExecute(R result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
		onResult(result);
	}

	@Override
	protected void onCancelled() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	protected abstract R runTask(I... params);

	protected abstract void onResult(R result);

	protected ProgressDialog createDialog(Context context) {
		ProgressDialog dialog;
		// getMessage may be called twice here, so it should return the same text each time.
		if (TextUtils.isEmpty(getMessage())) {
			dialog = new ProgressDialog(context);
		} else {
			dialog = new ProgressDialog(context);
			dialog.setMessage(getMessage());
		}
		return dialog;
	}

	protected String getMessage() {
		return null;
	}

}
