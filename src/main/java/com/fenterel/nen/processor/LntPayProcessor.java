package com.fenterel.nen.processor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.card.filter.CardInfoFilter;
import com.fenterel.card.parser.LntCardParser;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.fragment.LNTPayFragment;
import com.fenterel.nen.net.model.LingNanTongPayModel;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.overlay.FlimsyLiesDialog;
import com.fenterel.nen.payment.PayStateHolder;

import java.util.concurrent.FutureTask;

/**
 * LNT card payment processor.
 */
public class LntPayProcessor extends PayProcessor {
    // 支付Fragment
    private LNTPayFragment fragment;
    /**
     * Bound to the main looper so LNTPay result messages reach PayHandler on the UI thread.
     */
    private Handler mainHandler = new PayHandler(this, Looper.getMainLooper());
    /**
     * Set in pay(); onPayFinished measures the elapsed time from it.
     */
    private long startTime;

    OrderResult orderResult;
    /**
     * pendingFuture is the caller's task from setOrderTask, and isReady requires it. orderFuture
     * is the task this processor starts in loadOrder.
     */
    FutureTask<OrderResult> pendingFuture;
    FutureTask<OrderResult> orderFuture;

    Activity activity;
    Order order;
    boolean useNewOrder;

    public LntPayProcessor(String orderId) {
        super(orderId);
    }

    void onPaying(String message) {
    }

    /**
     * Handles the LNT payment result; error code 9000 means success.
     */
    final void onPayFinished(int errcode, String errmsg, String balance, String physicalNumber, String logicalCardNumber) {
        boolean success = errcode == 9000;
        final LntPayResult result = new LntPayResult(this, success, errcode, errmsg, logicalCardNumber, balance);
        long timeMillis = System.currentTimeMillis() - this.startTime;
        FlimsyLiesDialog.DismissCallback notifyCompleteRunnable = new LntPayCompleteCallback(this, success, result, balance, timeMillis, physicalNumber, logicalCardNumber);
        // Completion is reported through the dismiss callback of the result dialog, not here.
        fragment.showPayResult(success, notifyCompleteRunnable);
    }

    @Override
    public void showPayView(FragmentActivity activity, int containerId) {
        this.activity = activity;

        Bundle bundle = new Bundle();
        bundle.putString("order_id_bundle", this.orderId);
        // The fragment reads the order id from the "order_id_bundle" argument.
        fragment = (LNTPayFragment) LNTPayFragment.instantiate(activity, LNTPayFragment.class.getName(), bundle);
        FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
        tx.replace(containerId, fragment);
        tx.commit();
        // Order creation starts on the thread pool right after the commit. Nothing starts if
        // PayStateHolder has no order.
        loadOrder();
    }

    @Override
    public void setOrderTask(FutureTask<OrderResult> orderTask) {
        // set当前的任务
        pendingFuture = orderTask;
    }

    private void loadOrder() {
        order = PayStateHolder.getInstance().getOrder();
        if (order != null) {
            orderFuture = new FutureTask<>(new OrderCreateTask(this));
            ThreadPool.execute(orderFuture);
        }
    }

    public void showPayingDialog() {
        if (fragment != null) fragment.showPayingDialog();
    }

    @Override
    public boolean isReady() {
        // Ready only once the fragment is visible and an order task has been handed in.
        return fragment != null && fragment.isVisible() && pendingFuture != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void pay(Intent data) {
        startTime = System.currentTimeMillis();
        showPayingDialog();
        // With a pre-pay callback, the card is read first. Otherwise the stored order is cleared
        // and the intent is processed in the background.
        if (PayProcessorScheduler.getInstance().hasPrePayCallback()) {
            parseCard(data);
        } else {
            order = null;
            processIntentAsync(data);
        }
    }

    void processIntentAsync(Intent data) {
        ThreadPool.execute(new OrderQueryTask(this, data));
    }

    /**
     * LNTPay reports back through mainHandler. A null orderResult gives an empty order id.
     */
    void finishLntPay(final Intent data, final OrderResult orderResult) {
        com.ellato.lnt.pay.LNTPay lntPay = new com.ellato.lnt.pay.LNTPay(activity, mainHandler, orderIdOf(orderResult));
        lntPay.onNewIntent(data);
    }


    private void parseCard(Intent data) {
        LntCardParser parser = new LntCardParser(data, CardInfoFilter.NO_BALANCE_FILTERS);
        parser.readCard(new CardReadCallback(this, data));
    }

    private String orderIdOf(OrderResult orderResult) {
        String orderId = "";
        if (orderResult != null) {
            // The channel context of an LNT order must be a LingNanTongPayModel; any other type
            // throws ClassCastException.
            LingNanTongPayModel ctx = (LingNanTongPayModel) getChannelContext(orderResult);
            orderId = ctx.getOrderId();
        }
        return orderId;
    }
}
