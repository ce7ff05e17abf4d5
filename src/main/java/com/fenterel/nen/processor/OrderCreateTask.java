package com.fenterel.nen.processor;

import com.fenterel.nen.net.NenClient;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.enums.PaymentType;

import java.util.concurrent.Callable;

/**
 * Creates the processor's order as a bus-pass payment. call() returns the same OrderResult so the
 * task can run inside a FutureTask.
 */
class OrderCreateTask implements Callable
{
    final LntPayProcessor processor;

    OrderCreateTask(LntPayProcessor processor)
    {
        this.processor = processor;
    }

    @Override
    public Object call()
    {
        return createOrder();
    }

    public OrderResult createOrder()
    {
        return NenClient.createOrder(processor.order, PaymentType.BUS_PASS);
    }
}
