package com.fenterel.nen.view;

import android.view.View;
import android.view.animation.Animation;

import com.fenterel.base.utils.MainThreadUtils;

class QueryCardAnimationListener implements Animation.AnimationListener {

    final QueryCardView queryCardView;

    QueryCardAnimationListener(QueryCardView theQueryCardView) {
        queryCardView = theQueryCardView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The success tip stays hidden while the card animation plays.
        queryCardView.tipsSuccessView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        /* empty */
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        queryCardView.tipsSuccessView.setVisibility(View.VISIBLE);
        // Replays the animation after 1500ms, but only while animationStep stays below 8888. Each
        // finished run adds one.
        queryCardView.animationStep++;
        if (queryCardView.animationStep < 8888) {
            MainThreadUtils.postDelayed(new QueryCardRepeatTask(this), 1500);
        }
    }
}
