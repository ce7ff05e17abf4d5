package com.fenterel.nen.processor;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.model.PrePayOrderCustom;

import java.util.concurrent.ExecutionException;

/**
 * After pre-pay, decides whether to pay against a newly created order or to run the intent through
 * the normal path.
 */
class PrePayCallback implements PayProcessorScheduler.PrePayListener
{
    final CardReadCallback parent;

    PrePayCallback(CardReadCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onPrePay(PrePayOrderCustom prePayOrderCustom)
    {
        if (prePayOrderCustom != null)
        {
            // Stored on the processor so that LntPayResult.getOrder uses the matching order
            // source.
            parent.processor.useNewOrder = prePayOrderCustom.isUseNewOrder();
            if (parent.processor.useNewOrder)
            {
                if (parent.processor.orderFuture != null)
                {
                    try
                    {
                        // Cleared first so a failed get() leaves no result from an earlier
                        // attempt.
                        parent.processor.orderResult = null;
                        // Blocks the calling thread until the order future completes.
                        parent.processor.orderResult = parent.processor.orderFuture.get();
                        if (parent.processor.orderResult != null)
                        {
                            parent.processor.finishLntPay(parent.intent, parent.processor.orderResult);
                            return;
                        }
                    }
                    catch (InterruptedException | ExecutionException e)
                    {
                        e.printStackTrace();
                    }
                }
                // Reached when there is no order future, get() fails, or it returns null. All
                // three end with -12.
                parent.processor.onPayFinished(
                        -12,
                        parent.processor.activity.getString(
                                NenResources.String.sds_pay_failed_reason_prepay_custom_order_failed
                        ),
                        "",
                        "",
                        ""
                );
            }
            else
            {
                parent.processor.processIntentAsync(parent.intent);
            }
        }
        else
        {
            // With no pre-pay answer, the intent takes the normal path.
            parent.processor.processIntentAsync(parent.intent);
        }
    }
}
