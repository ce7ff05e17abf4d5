package com.fenterel.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Subclasses that override onViewCreated must call super, or the root view stops swallowing
 * touches.
 */
public class NoTouchEventLeakFragment extends Fragment {

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Consume touches so they don't fall through to views underneath.
		view.setOnTouchListener(new NoTouchListener(this));
	}

}
