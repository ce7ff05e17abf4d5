package com.fenterel.card.parser;

import com.fenterel.card.callback.Callback;

class QueryReportCallback implements Callback<String> {

    final LntCardParser parser;
    final boolean success;
    final String errorMessage;
    final long duration;

    QueryReportCallback(LntCardParser parser, boolean success, String errorMessage, long duration) {
        this.parser = parser;
        this.success = success;
        this.errorMessage = errorMessage;
        this.duration = duration;
    }

    @Override
    public void onResult(String physicalCardNumber) {
        new Thread(new ReportQueryTask(this, physicalCardNumber)).start();
    }

}
