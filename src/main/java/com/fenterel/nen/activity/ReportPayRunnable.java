package com.fenterel.nen.activity;

import com.fenterel.base.utils.ParamsBuilder;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.net.WolverineClient;
import com.fenterel.nen.net.log.LogHelper;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.WolverineResultModel;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.processor.PayProcessor;

/**
 * Reports a finished payment on a background thread. If the report fails or returns nothing, the
 * pay log is uploaded instead. orderResult is dereferenced, so it must be non-null; PayActivity
 * only schedules this then.
 */
class ReportPayRunnable implements Runnable {
    final PayActivity activity;

    final PayChannelId channelId;

    final PayProcessor.PayParams processResult;

    final PayResult payResult;

    final OrderResult orderResult;

    ReportPayRunnable(PayActivity activity, PayChannelId channelId, PayProcessor.PayParams processResult, PayResult payResult, OrderResult orderResult) {
        this.activity = activity;
        this.channelId = channelId;
        this.processResult = processResult;
        this.payResult = payResult;
        this.orderResult = orderResult;
    }

    @Override
    public void run() {
        WolverineResultModel result = WolverineClient.reportUserAction(new ParamsBuilder()
                .put("action", "PAY")
                .put("payChannelId", channelId.name())
                .put("statusCode", processResult.success ? "0" : "1")
                .put("errorMessage", payResult.getResponseMessage())
                .put("partnerId", orderResult.getPartner().getId())
                .put("orderId", orderResult.getId())
                .put("money", orderResult.getMoney())
                .put("productName", orderResult.getOrderSummary())
                .put("duration", String.valueOf(processResult.timeMillis))
                .put("physicalCardNumber", processResult.cardNumber)
                .put("logicalCardNumber", processResult.logicalCardNumber)
                .toNameValuePairs());
        // A null reply counts as a failed report.
        if (result == null || !result.isSuccess()) {
            LogHelper.uploadPayLog(processResult, payResult, orderResult);
        }
    }
}
