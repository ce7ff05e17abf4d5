package com.fenterel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenterel.ui.transition.TransitionAnimator;

/**
 * Same transitions as BaseTransitionActivity, but with no setter, so both directions always stay
 * enabled.
 */
public class BaseTransitionFragmentActivity extends FragmentActivity {

	private TransitionAnimator animator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		animator = new TransitionAnimator();
		animator.attach(this);
	}

	@Override
	public void finish() {
		super.finish();
		animator.playBackAnimation();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		// Runs after super so that the override applies to the launch just started.
		animator.playForwardAnimation();
	}
}
