package com.fenterel.nen.processor;

import com.fenterel.naruto.api.NarutoApi;

/**
 * Posted to the main thread once the order result is set; it then starts the asynchronous point
 * payment.
 */
class PayResultTask implements Runnable {

    final QueryOrderTask owner;

    PayResultTask(QueryOrderTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        NarutoApi.payAsync(owner.processor.buildPayRequest(owner.processor.orderResult, owner.cardInfo), new PayResultCallback(this));
    }
}
