package com.fenterel.ui.transition;

import android.app.Activity;
import android.content.res.Resources;

public class TransitionAnimator {

	private Activity activity;

	private int forwardEnterAnim;
	private int forwardExitAnim;
	private int backEnterAnim;
	private int backExitAnim;

	private boolean forwardEnabled = true;
	private boolean backEnabled = true;

	/**
	 * Must run before either play method, since until then activity is null. Animations are looked
	 * up by name; getIdentifier returns 0 for a missing one, and 0 means no animation on that
	 * side.
	 */
	public void attach(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("activity can't be null");
		}

		this.activity = activity;

		Resources res = activity.getResources();
		String pkgName = activity.getPackageName();

		forwardEnterAnim = res.getIdentifier("sds_slide_in_right", "anim", pkgName);
		forwardExitAnim = res.getIdentifier("sds_slide_out_left", "anim", pkgName);
		backEnterAnim = res.getIdentifier("sds_slide_in_left", "anim", pkgName);
		backExitAnim = res.getIdentifier("sds_slide_out_right", "anim", pkgName);
	}

	/**
	 * Going forward, the new screen slides in from the right and the old one out to the left;
	 * going back mirrors this.
	 */
	public void playForwardAnimation() {
		if (forwardEnabled) {
			activity.overridePendingTransition(forwardEnterAnim, forwardExitAnim);
		}
	}

	public void playBackAnimation() {
		if (backEnabled) {
			activity.overridePendingTransition(backEnterAnim, backExitAnim);
		}
	}

	public void setAnimationEnabled(boolean forwardEnable, boolean backEnable) {
		this.forwardEnabled = forwardEnable;
		this.backEnabled = backEnable;
	}

}
