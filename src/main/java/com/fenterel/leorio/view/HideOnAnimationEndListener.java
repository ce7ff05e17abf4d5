package com.fenterel.leorio.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the money view once its animation ends, so it takes no layout space afterwards.
 */
class HideOnAnimationEndListener implements Animation.AnimationListener {
    final MoneyAnimView view;

    HideOnAnimationEndListener(MoneyAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
