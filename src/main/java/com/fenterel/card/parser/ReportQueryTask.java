package com.fenterel.card.parser;

import com.fenterel.base.utils.LogUtils;
import com.fenterel.base.utils.NetUtils;
import com.fenterel.base.utils.ParamsBuilder;
import com.fenterel.card.report.ActionReporter;

class ReportQueryTask implements Runnable {

    final QueryReportCallback reportCallback;
    final String cardNumber;

    ReportQueryTask(QueryReportCallback reportCallback, String cardNumber) {
        this.reportCallback = reportCallback;
        this.cardNumber = cardNumber;
    }

    @Override
    public void run() {
        // statusCode is "0" for success and "1" for failure. physicalCardNumber is null when the
        // intent had no tag. logicalCardNumber may be null or left over from an earlier read.
        ParamsBuilder params = new ParamsBuilder()
                .put("action", "QUERY")
                .put("statusCode", reportCallback.success ? "0" : "1")
                .put("errorMessage", reportCallback.errorMessage)
                .put("queryCount", String.valueOf(LntCardParser.queryCount))
                .put("duration", String.valueOf(reportCallback.duration))
                .put("physicalCardNumber", cardNumber)
                .put("logicalCardNumber", reportCallback.parser.logicalCardNumber);
        // A failed report is only logged and is not retried.
        try {
            ActionReporter.report(params.toNameValuePairs());
        } catch (NetUtils.HttpException e) {
            LogUtils.logStackTrace(e);
        }
    }

}
