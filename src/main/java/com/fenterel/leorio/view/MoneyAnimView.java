/*
 * Pops up the received amount with a plus sign, adding the subsidy description on a new line when
 * one exists. It then grows and fades the text over two seconds. A HideOnAnimationEndListener for
 * this view is attached as the animation listener.
 */
package com.fenterel.leorio.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.fenterel.leorio.http.model.SubsidyDetail;

/**
 * 收款成功后飘出的到账金额（含补贴）
 */
public class MoneyAnimView extends TextView {

	public MoneyAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void playMoneyAnim(String amountWithUnit, SubsidyDetail subsidy) {
		String text = "+" + amountWithUnit;
		if (subsidy != null && !TextUtils.isEmpty(subsidy.description)) {
			text += "\n" + subsidy.description;
		}
		setText(text);
		setVisibility(VISIBLE);

		AnimationSet animation = new AnimationSet(true);
		// Scales from 0.6 to 1.2 around the view's centre while alpha goes from 1 to 0; the set
		// shares one interpolator.
		animation.addAnimation(new ScaleAnimation(0.6f, 1.2f, 0.6f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		animation.addAnimation(new AlphaAnimation(1f, 0f));
		animation.setDuration(2000);
		animation.setAnimationListener(new HideOnAnimationEndListener(this));
		startAnimation(animation);
	}
}
