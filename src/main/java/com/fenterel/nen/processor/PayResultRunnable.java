package com.fenterel.nen.processor;

import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.enums.PayChannelId;

/**
 * Carries a finished payment so it can be posted and run later. It only forwards the order result,
 * parameters and channel to the listener.
 */
class PayResultRunnable implements  Runnable
{
    final PayProcessorScheduler scheduler;
    final PayProcessorScheduler.PayCompleteListener listener;
    final OrderResult orderResult;
    final PayProcessor.PayParams payParams;
    final PayChannelId channelId;

    PayResultRunnable(
            PayProcessorScheduler scheduler,
            PayProcessorScheduler.PayCompleteListener listener,
            OrderResult orderResult,
            PayProcessor.PayParams payParams,
            PayChannelId channelId
    )
    {
        this.scheduler = scheduler;
        this.listener = listener;
        this.orderResult = orderResult;
        this.payParams = payParams;
        this.channelId = channelId;
    }

    @Override
    public void run()
    {
        listener.onPayComplete(orderResult, payParams, channelId);
    }
}
