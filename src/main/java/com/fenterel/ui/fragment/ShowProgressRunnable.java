package com.fenterel.ui.fragment;

class ShowProgressRunnable implements Runnable {

	final NetworkSyncFragment fragment;

	ShowProgressRunnable(NetworkSyncFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The field is read when this runs, not when it is posted; the dialog may be null by then.
		if (fragment.progressDialog != null) {
			fragment.progressDialog.show();
		}
	}

}
