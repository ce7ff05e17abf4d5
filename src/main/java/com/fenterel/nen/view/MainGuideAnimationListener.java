package com.fenterel.nen.view;

import android.view.View;
import android.view.animation.Animation;

import com.fenterel.base.utils.MainThreadUtils;

class MainGuideAnimationListener implements Animation.AnimationListener {

    final MainGuideView mainGuideView;

    MainGuideAnimationListener(MainGuideView theMainGuideView) {
        mainGuideView = theMainGuideView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The success tip stays hidden while the card animation plays.
        mainGuideView.tipsSuccessView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        /* empty */
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        mainGuideView.tipsSuccessView.setVisibility(View.VISIBLE);
        // Replays the animation after 1500ms, but only while step stays below 8888. Each finished
        // run adds one.
        mainGuideView.step++;
        if (mainGuideView.step < 8888) {
            MainThreadUtils.postDelayed(new MainGuideRepeatTask(this), 1500);
        }
    }
}
