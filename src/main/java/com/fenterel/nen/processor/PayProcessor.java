package com.fenterel.nen.processor;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.PayModel;

import java.util.concurrent.FutureTask;

/**
 * Base for a payment channel. Subclasses show their own view, accept the pending order task and
 * start payment from an intent.
 */
public abstract class PayProcessor
{
    protected final String orderId;

    public PayProcessor(String orderId)
    {
        this.orderId = orderId;
    }

    /**
     * Not ready by default; subclasses override this.
     */
    public boolean isReady()
    {
        return false;
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // do nothing
    }

    public abstract void showPayView(final FragmentActivity activity, final int containerId);

    public abstract void setOrderTask(final FutureTask<OrderResult> pendingFuture);

    public abstract void pay(final Intent intent);

    protected PayModel getChannelContext(final OrderResult orderResult)
    {
        // A null order result gives a null model, so callers must handle null.
        if (orderResult == null) return null;
        return orderResult.getPayChannelContext().getPayModel();
    }

    public class PayParams
    {
        public boolean success;
        public PayResult result;
        public String balance;
        public long timeMillis;
        public String cardNumber;
        public String logicalCardNumber;
    }
}
