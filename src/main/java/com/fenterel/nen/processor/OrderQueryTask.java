package com.fenterel.nen.processor;

import android.content.Intent;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.nen.net.model.OrderResult;

import java.util.concurrent.ExecutionException;

/**
 * Waits off the main thread for the pending order, then posts the outcome to the main thread.
 */
class OrderQueryTask implements Runnable
{
    final LntPayProcessor processor;
    final Intent intent;

    OrderQueryTask(LntPayProcessor processor, Intent intent)
    {
        this.processor = processor;
        this.intent = intent;
    }

    @Override
    public void run()
    {
        try
        {
            // Blocks until the future completes. The result is stored on the processor for
            // OrderSuccessCallback to read.
            processor.orderResult = processor.pendingFuture.get();
            MainThreadUtils.post(new OrderSuccessCallback(this));
        }
        catch (InterruptedException | ExecutionException e)
        {
            e.printStackTrace();
            MainThreadUtils.post(new OrderFailCallback(this));
        }
    }
}
