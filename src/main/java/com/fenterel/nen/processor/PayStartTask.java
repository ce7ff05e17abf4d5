package com.fenterel.nen.processor;

import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.overlay.FlimsyLiesDialog;

class PayStartTask implements FlimsyLiesDialog.DismissCallback
{
    final LntPayProcessor processor;
    final boolean success;
    final PayResult payResult;
    final String responseMessage;
    final long timeMillis;
    final String cardNumber;
    final String cardBalance;

    PayStartTask(
            LntPayProcessor processor,
            boolean success,
            PayResult payResult,
            String responseMessage,
            long timeMillis,
            String cardNumber,
            String cardBalance
    )
    {
        this.processor = processor;
        this.success = success;
        this.payResult = payResult;
        this.responseMessage = responseMessage;
        this.timeMillis = timeMillis;
        this.cardNumber = cardNumber;
        this.cardBalance = cardBalance;
    }

    @Override
    public void onDismiss()
    {
        PayProcessor.PayParams payParams = processor.new PayParams();
        payParams.success = success;
        payParams.result = payResult;
        payParams.message = responseMessage;
        payParams.timeMillis = timeMillis;
        payParams.cardNumber = cardNumber;
        payParams.cardBalance = cardBalance;
        PayProcessorScheduler.getInstance().notifyPayComplete(processor.orderResult, payParams, PayChannelId.LING_NAN_TONG);
    }
}
