package com.fenterel.nen.processor;

import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.overlay.FlimsyLiesDialog;

/**
 * Runs when the point-pay result dialog is dismissed and reports the outcome to the scheduler on
 * the SDS_POINT channel.
 */
class PayCompleteCallback implements FlimsyLiesDialog.DismissCallback {
    final PointPayProcessor processor;
    final boolean success;
    final PayResult result;
    final com.fenterel.naruto.api.model.PayResult remoteResult;

    PayCompleteCallback(PointPayProcessor processor, boolean success, PayResult result, com.fenterel.naruto.api.model.PayResult remoteResult) {
        this.processor = processor;
        this.success = success;
        this.result = result;
        this.remoteResult = remoteResult;
    }

    @Override
    public void onDismiss() {
        PayProcessor.PayParams params = processor.new PayParams();
        params.success = success;
        params.result = result;
        // Balance is set only when the remote result carries a payment status; otherwise it keeps
        // its default.
        if (remoteResult != null && remoteResult.paymentStatus != null) {
            params.balance = String.valueOf(remoteResult.scoreBalance);
        }
        // Timed at dismissal, so the duration includes the time the result dialog was shown.
        params.timeMillis = System.currentTimeMillis() - processor.startTime;
        params.cardNumber = processor.cardNumber;
        params.logicalCardNumber = processor.logicalCardNumber;
        PayProcessorScheduler.getInstance().notifyPayComplete(processor.orderResult, params, PayChannelId.SDS_POINT);
    }
}
