package com.fenterel.nen.processor;

import android.content.Intent;

/**
 * Sends the intent to the scheduler's processor. If no processor is attached when this runs, the
 * intent is dropped.
 */
class IntentResultRunnable implements Runnable
{
    final PayProcessorScheduler scheduler;
    final Intent intent;

    IntentResultRunnable(PayProcessorScheduler scheduler, Intent intent)
    {
        this.scheduler = scheduler;
        this.intent = intent;
    }

    @Override
    public void run()
    {
        if (scheduler.processor != null) scheduler.processor.pay(intent);
    }
}
