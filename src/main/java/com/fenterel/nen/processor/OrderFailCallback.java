package com.fenterel.nen.processor;

import com.fenterel.nen.NenResources;

class OrderFailCallback implements Runnable
{
    final OrderQueryTask parent;

    OrderFailCallback(OrderQueryTask parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // Posted to the main thread when the order future fails. It ends the payment with -12 and
        // the order-creation failure message.
        parent.processor.onPayFinished(
                -12,
                parent.processor.activity.getString(NenResources.String.sds_pay_failed_reason_order_created_failed),
                "",
                "",
                ""
        );
    }
}
