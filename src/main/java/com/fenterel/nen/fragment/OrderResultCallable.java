package com.fenterel.nen.fragment;

import com.fenterel.nen.net.model.OrderResult;

import java.util.concurrent.Callable;

/**
 * Wraps an already-known OrderResult. call() returns it without doing any work, and owner is only
 * stored.
 */
class OrderResultCallable implements Callable<OrderResult> {

    final LNTPayFragment.CreateOrderTask owner;
    final OrderResult result;

    OrderResultCallable(LNTPayFragment.CreateOrderTask owner, OrderResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public OrderResult call() {
        return getResult();
    }

    public OrderResult getResult() {
        return result;
    }
}
