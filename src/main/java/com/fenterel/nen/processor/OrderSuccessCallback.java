package com.fenterel.nen.processor;

class OrderSuccessCallback implements Runnable
{
    final OrderQueryTask parent;

    OrderSuccessCallback(OrderQueryTask parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // Runs on the main thread only after the order future has completed.
        parent.processor.finishLntPay(parent.intent, parent.processor.orderResult);
    }
}
