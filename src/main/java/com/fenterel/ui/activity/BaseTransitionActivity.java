package com.fenterel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenterel.ui.transition.TransitionAnimator;

/**
 * Plays slide transitions on launch and on finish. animator is null until onCreate runs, so
 * calling finish, launching or toggling transitions before then throws.
 */
public class BaseTransitionActivity extends Activity {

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
		// Must come after super.finish, because the override applies to the transition just
		// requested.
		animator.playBackAnimation();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
		animator.playForwardAnimation();
	}

	protected void setTransitionEnabled(boolean forward, boolean back) {
		animator.setAnimationEnabled(forward, back);
	}

}
