package com.fenterel.nen.view;

/**
 * Replays the guide card animation. Posted from MainGuideAnimationListener.
 */
class MainGuideRepeatTask implements Runnable {

    final MainGuideAnimationListener listener;

    MainGuideRepeatTask(MainGuideAnimationListener animationListener) {
        listener = animationListener;
    }

    @Override
    public void run() {
        listener.mainGuideView.playCardAnimation();
    }
}
