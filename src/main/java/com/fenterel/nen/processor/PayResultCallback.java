package com.fenterel.nen.processor;

import com.fenterel.naruto.api.callback.PayCallback;
import com.fenterel.naruto.api.model.PayResult;

/**
 * Passes the remote pay result, together with the card read earlier, to the processor.
 */
class PayResultCallback implements PayCallback {
    final PayResultTask owner;

    PayResultCallback(PayResultTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(PayResult result) {
        owner.owner.processor.showResult(result, owner.owner.cardInfo);
    }
}
