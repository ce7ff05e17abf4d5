package com.fenterel.card.model.response;

import android.text.TextUtils;

import com.fenterel.base.utils.LogUtils;

public class CardResponse {

    private int responseCode;

    private String responseMsg;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    /**
     * Returns null only for null or empty input. Splitting on "&" cuts any value that holds "&".
     * Unknown keys are skipped, and a repeated key keeps its last value.
     */
    public static CardResponse parse(String externalInfo) {
        if (TextUtils.isEmpty(externalInfo)) {
            return null;
        } else {
            CardResponse response = new CardResponse();
            String[] params = externalInfo.split("&");
            for (int i = 0; i < params.length; i++) {
                if (params[i].startsWith("responseCode=")) {
                    try {
                        response.responseCode = Integer.valueOf(params[i].substring("responseCode=".length()));
                    } catch (NumberFormatException e) {
                        // A non-numeric code leaves responseCode at 0.
                        LogUtils.logStackTrace(e);
                    }
                } else if (params[i].startsWith("responseMsg=")) {
                    response.responseMsg = params[i].substring("responseMsg=".length());
                }
            }
            return response;
        }
    }
}
