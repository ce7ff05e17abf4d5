package com.fenterel.nen.processor;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.util.AsyncTaskUtils;

import java.util.concurrent.FutureTask;

/**
 * 可用于多通道支付
 */
public class DelegatingPayProcessor extends PayProcessor {
    /**
     * Set by ChannelLookupTask once the channel is known. It is null until then, so the calls
     * below either forward or fall back.
     */
    PayProcessor delegate;

    public DelegatingPayProcessor(String orderId) {
        super(orderId);
    }

    @Override
    public void showPayView(FragmentActivity activity, int containerId) {
        // The lookup is asynchronous. The delegate exists only after onPostExecute, so calls made
        // before then take the null branches.
        AsyncTaskUtils.executeTask(new ChannelLookupTask(this, activity, containerId), new Void[0]);
    }

    @Override
    public void setOrderTask(FutureTask<OrderResult> orderTask) {
        if (delegate != null) {
            delegate.setOrderTask(orderTask);
        }
    }

    @Override
    public void pay(Intent intent) {
        if (delegate != null) {
            delegate.pay(intent);
        }
    }

    @Override
    public boolean isReady() {
        return delegate != null ? delegate.isReady() : super.isReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (delegate != null) delegate.onActivityResult(requestCode, resultCode, data);
        else super.onActivityResult(requestCode, resultCode, data);
    }
}
