package com.fenterel.ui.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final NetworkReloadFragment fragment;

	ReloadClickListener(NetworkReloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onReloadClicked();
	}

}
