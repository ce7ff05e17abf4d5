package com.fenterel.nen.processor;

import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.overlay.FlimsyLiesDialog;

/**
 * Holds a finished LNT payment until its dialog is dismissed, then reports it.
 */
class LntPayCompleteCallback implements FlimsyLiesDialog.DismissCallback
{
    final LntPayProcessor processor;
    final boolean success;
    final PayResult payResult;
    final String balance;
    final long timeMillis;
    final String cardNumber;
    final String logicalCardNumber;

    LntPayCompleteCallback(
            LntPayProcessor processor,
            boolean success,
            PayResult payResult,
            String balance,
            long timeMillis,
            String cardNumber,
            String logicalCardNumber
    )
    {
        this.processor = processor;
        this.success = success;
        this.payResult = payResult;
        this.balance = balance;
        this.timeMillis = timeMillis;
        this.cardNumber = cardNumber;
        this.logicalCardNumber = logicalCardNumber;
    }

    /**
     * Completion is reported only from here; if the dialog is never dismissed, notifyPayComplete
     * is never called.
     */
    @Override
    public void onDismiss()
    {
        // PayParams is an inner class of PayProcessor, so it needs the processor instance.
        PayProcessor.PayParams payParams = processor.new PayParams();
        payParams.success = success;
        payParams.result = payResult;
        payParams.balance = balance;
        payParams.timeMillis = timeMillis;
        payParams.cardNumber = cardNumber;
        payParams.logicalCardNumber = logicalCardNumber;
        // The order comes from the processor, not from this callback, at dismissal time.
        PayProcessorScheduler.getInstance().notifyPayComplete(processor.orderResult, payParams, PayChannelId.LING_NAN_TONG);
    }
}
