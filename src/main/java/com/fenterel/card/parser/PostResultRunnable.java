package com.fenterel.card.parser;

import com.fenterel.card.callback.Callback;

/**
 * Uses raw types, so nothing here checks that result fits the callback; postResult's generic
 * signature is the only guard.
 */
class PostResultRunnable implements Runnable {

    final CardParser parser;
    final Callback callback;
    final Object result;

    PostResultRunnable(CardParser parser, Callback callback, Object result) {
        this.parser = parser;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        this.callback.onResult(result);
    }
}
