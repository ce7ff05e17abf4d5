package com.fenterel.nen.processor;

import java.util.concurrent.FutureTask;

class ThreadTaskRunnable implements Runnable
{
    final PayProcessorScheduler scheduler;
    final FutureTask task;

    ThreadTaskRunnable(PayProcessorScheduler scheduler, FutureTask task)
    {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void run()
    {
        // Hands the order task to the scheduler's current processor. The task is dropped if no
        // processor is attached yet.
        if (scheduler.processor != null)
        {
            scheduler.processor.setOrderTask(task);
        }
    }
}
