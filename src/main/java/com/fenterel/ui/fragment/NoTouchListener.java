package com.fenterel.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class NoTouchListener implements View.OnTouchListener {
	final NoTouchEventLeakFragment fragment;

	NoTouchListener(NoTouchEventLeakFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
