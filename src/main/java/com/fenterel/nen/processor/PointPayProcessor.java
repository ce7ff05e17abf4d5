package com.fenterel.nen.processor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.card.filter.CardInfoFilter;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.parser.LntCardParser;
import com.fenterel.naruto.api.model.PayRequest;
import com.fenterel.naruto.api.model.PayResult;
import com.fenterel.naruto.api.model.PaymentStatus;
import com.fenterel.nen.fragment.PointPayFragment;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.SdsPointPayModel;
import com.fenterel.nen.overlay.FlimsyLiesDialog;

import java.util.concurrent.FutureTask;

/**
 * Pays an order with points. It shows PointPayFragment, reads the card from an NFC intent, then
 * queries the order on the thread pool.
 */
public class PointPayProcessor extends PayProcessor {

    private static final String TAG = PointPayProcessor.class.getSimpleName();
    String cardNumber = "";
    String logicalCardNumber = "";
    private Activity activity;
    FutureTask<OrderResult> orderTask;
    OrderResult orderResult;
    long startTime;
    private PointPayFragment fragment;

    public PointPayProcessor(String orderId) {
        super(orderId);

    }

    void showResult(PayResult payResult, CardInfo cardInfo) {
        // Counts as success only when a result exists and its status is SUCCESS_PAYMENT. cardInfo
        // is null when the card read failed.
        boolean success =
                payResult != null && payResult.paymentStatus == PaymentStatus.SUCCESS_PAYMENT;
        PayResultAdapter payResultAdapter =
                new PayResultAdapter(this, success, payResult, cardInfo);
        showPayResult(success, new PayCompleteCallback(this, success, payResultAdapter, payResult));
    }

    @Override
    public void showPayView(FragmentActivity activity, int containerId) {
        // Kept because pay() builds the card parser from it, so showPayView must run before pay.
        this.activity = activity;
        Bundle bundle = new Bundle();
        // The fragment reads the order id from this bundle key.
        bundle.putString("order_id_bundle", orderId);
        fragment =
                (PointPayFragment) PointPayFragment.instantiate(activity, PointPayFragment.class.getName(), bundle);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(containerId, fragment);

        ft.commit();
    }

    @Override
    public void setOrderTask(FutureTask<OrderResult> pendingFuture) {
        this.orderTask = pendingFuture;
    }

    @Override
    public void pay(Intent intent) {
        // Marks the start of this payment attempt and is kept on the processor.
        this.startTime = System.currentTimeMillis();
        showLoading();
        LntCardParser cardParser =
                new LntCardParser(this.activity, intent, CardInfoFilter.LOGICAL_NUMBER_FILTERS);
        cardParser.readTagId(new CardNumberCallback(this, cardParser));
    }

    public void showLoading() {
        // Fragment calls are skipped until showPayView has created the fragment.
        if (fragment != null) {
            fragment.showLoading();
        }
    }

    public void showPayResult(boolean success,
                             FlimsyLiesDialog.DismissCallback dismissCallback) {
        if (fragment != null) {
            fragment.setLoadingResult(success, dismissCallback);
        }
    }

    PayRequest buildPayRequest(OrderResult orderResult, CardInfo cardInfo) {
        // The cast requires the channel model to be SdsPointPayModel, or it throws
        // ClassCastException. A null order result yields a null model here.
        SdsPointPayModel sdsPointPayModel = (SdsPointPayModel) getChannelContext(orderResult);
        PayRequest.Builder builder = new PayRequest.Builder();
        builder.setMoney(orderResult.getMoney())
                .setCardSerial(cardInfo.getLogicalNumber())
                .setMerchantData(sdsPointPayModel.merchantData)
                .setMerchantId(sdsPointPayModel.merchantId)
                .setOrderId(orderResult.getId())
                .setPartnerReservedData(orderResult.getPartnerReservedData())
                .setPublisherCode(String.valueOf(cardInfo.getPublisher().getCode()));

        return builder.build();
    }

    @Override
    public boolean isReady() {
        // Ready only while the fragment is visible and an order task has been set.
        return fragment != null && fragment.isVisible() && orderTask != null;
    }

    /**
     * Overridden to ignore activity results, the same as the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    void onCardRead(LntCardParser.ParseResult<CardInfo> parseResult) {
        // A read error shows a failed result with the error's description and stops before any
        // order query runs.
        if (parseResult.error != null) {
            showErrorResult(parseResult.error.getDesc());
            return;
        }
        CardInfo cardInfo = parseResult.data;

        // The logical number is stored before the order query starts on the thread pool.
        this.logicalCardNumber = cardInfo.getLogicalNumber();
        ThreadPool.execute(new QueryOrderTask(this, cardInfo));
    }

    private void showErrorResult(String hint) {
        // The hint travels as the result's message, and no card info is passed.
        PayResult payResult = new PayResult();
        payResult.message = hint;
        showResult(payResult, null);
    }
}
