package com.fenterel.leorio.activity;

import android.text.TextUtils;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.log.LogHelper;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.util.PriceFormatUtils;

import java.util.concurrent.ExecutionException;

/**
 * Background step. It waits for the membership lookup, fetches the subsidy, reports the result,
 * then posts the UI step to the main thread.
 */
class PayResultTask implements Runnable {
    final PayResultListener listener;
    final PayResult result;
    final Order order;

    PayResultTask(PayResultListener listener, PayResult result, Order order) {
        this.listener = listener;
        this.result = result;
        this.order = order;
    }

    @Override
    public void run() {
        // pay success
        boolean paySuccess = result.getResponseCode() == 0;
        // get() blocks this pool thread until the lookup ends. If it fails or is interrupted,
        // isMember keeps its earlier value.
        if (listener.tasks[0] != null) {
            try {
                listener.payTask.isMember = listener.tasks[0].get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        // get subsidy
        listener.payTask.getHostActivity().pendingSubsidy = PartnerApi.getSubsidyDetail(Long.parseLong(PartnerPrefs.getPartnerId()), result,
            listener.payTask.isMember, (listener.payTask.cardAccount != null) ? listener.payTask.cardAccount.getReadMethod() : null);

        // find subsidy and pay success
        if (paySuccess) {
            // With a subsidy, the shown amount is the order money plus both subsidies. For
            // example, money "1000", partner 200 and customer 300 give 1500 before formatting.
            // Without a subsidy, the result is reported here instead.
            if (listener.payTask.getHostActivity().pendingSubsidy != null) {
                listener.payTask.getHostActivity().pendingPayment = true;
                listener.payTask.getHostActivity().pendingAmount = PriceFormatUtils.formatYuanWithUnit(listener.payTask.getHostActivity(),
                        (Long.parseLong(order.getMoney()) + listener.payTask.getHostActivity().pendingSubsidy.partnerSubsidy
                                + listener.payTask.getHostActivity().pendingSubsidy.customerSubsidy));
            } else {
                LogHelper.reportPayResult(PartnerPrefs.getPartnerId(), result, listener.payTask.isMember,
                        (listener.payTask.cardAccount != null) ? listener.payTask.cardAccount.getReadMethod() : null);
            }
        }
        // Payment history is sent only when card records were actually read.
        if (listener.payTask.pendingOrder != null && listener.payTask.cardAccount != null &&
                !TextUtils.isEmpty(listener.payTask.cardAccount.getRawRecords())) {
            LogHelper.reportPaymentHistory(listener.payTask.pendingOrder, listener.payTask.cardAccount);
        }

        // This is posted only after every network call above has finished, so pendingPayment and
        // pendingAmount are already set when PayUiTask reads them.
        MainThreadUtils.post(new PayUiTask(this, paySuccess));

        com.ellato.lnt.log.LogHelper.sendLeanCloudLogs();
    }
}
