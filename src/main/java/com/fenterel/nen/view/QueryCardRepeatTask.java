package com.fenterel.nen.view;

/**
 * Replays the query card animation. Posted from QueryCardAnimationListener.
 */
class QueryCardRepeatTask implements Runnable {

    final QueryCardAnimationListener listener;

    QueryCardRepeatTask(QueryCardAnimationListener animationListener) {
        listener = animationListener;
    }

    @Override
    public void run() {
        listener.queryCardView.playCardAnimation();
    }
}
