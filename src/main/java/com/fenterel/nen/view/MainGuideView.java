package com.fenterel.nen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterel.nen.NenResources;

/**
 * Guide animation. step and tipsSuccessView are package-private so MainGuideAnimationListener,
 * given this view, can use them.
 */
public class MainGuideView extends LinearLayout {

    private ImageView tipsCardView;
    ImageView tipsSuccessView;

    int step = 0;

    public MainGuideView(Context context) {
        this(context, null);
    }

    public MainGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsCardView = (ImageView) findViewById(NenResources.Id.tips_card);
        tipsSuccessView = (ImageView) findViewById(NenResources.Id.tips_success);
    }

    public void restart() {
        // Resets step before replaying, so the listener starts from the first step.
        step = 0;
        playCardAnimation();
    }

    final void playCardAnimation() {
        tipsCardView.setVisibility(VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), NenResources.Anim.sds_guide_card);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new MainGuideAnimationListener(this));
        tipsCardView.startAnimation(animation);
    }
}
