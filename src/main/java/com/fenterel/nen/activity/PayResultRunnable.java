package com.fenterel.nen.activity;

import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.payment.PendingPayRegistry;

class PayResultRunnable implements Runnable {
    final PayActivity activity;
    final PayResult payResult;

    PayResultRunnable(PayActivity activity, PayResult payResult) {
        this.activity = activity;
        this.payResult = payResult;
    }

    @Override
    public void run() {
        // The listener is looked up again when this runs, keyed by the activity's orderId at that
        // time.
        PendingPayRegistry.getInstance().getListener(activity.orderId).onPayComplete(payResult);
    }
}
