package com.fenterel.naruto.api;

import com.fenterel.naruto.api.model.PayResult;

/**
 * Passes a pay result to the task's callback. It is posted only when that callback is non-null.
 */
class PayResultNotifier implements Runnable {
    final NarutoApi.PayTask task;
    final PayResult result;

    PayResultNotifier(NarutoApi.PayTask task, PayResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onPayResult(result);
    }
}
