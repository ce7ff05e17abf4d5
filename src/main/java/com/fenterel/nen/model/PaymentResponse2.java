package com.fenterel.nen.model;

import android.text.TextUtils;

import com.fenterel.base.utils.LogUtils;

public class PaymentResponse2 {
    private int responseCode;
    private String responseMsg;
    private String balance;
    private String logicalCardNumber;
    private String physicalNumber;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getBalance() {
        return balance;
    }

    public String getLogicalCardNumber() {
        return logicalCardNumber;
    }

    public String getPhysicalNumber() {
        return physicalNumber;
    }

    public static PaymentResponse2 parse(String response) {
        PaymentResponse2 responseMsg = null;
        if (!TextUtils.isEmpty(response)) {
            responseMsg = new PaymentResponse2();
            final String[] contents = response.split("&");
            for (int i = 0; i < contents.length; ++i) {
                if (contents[i].startsWith("responseCode=")) {
                    try {
                        responseMsg.responseCode = Integer.valueOf(contents[i].substring("responseCode=".length()));
                    } catch (NumberFormatException e) {
                        if (LogUtils.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                } else if (contents[i].startsWith("responseMsg=")) {
                    responseMsg.responseMsg = contents[i].substring("responseMsg=".length());
                    responseMsg.balance = "";

                    final String msg = responseMsg.responseMsg;
                    if (responseMsg.responseCode == 9000) {
                        try {
                            String subMsg = msg.substring(msg.lastIndexOf("余额") + 2, msg.lastIndexOf("元"));
                            responseMsg.balance = String.valueOf((int) (100 * Float.valueOf(subMsg) + 0.5));
                        } catch (NumberFormatException | IndexOutOfBoundsException e) {
                            LogUtils.logStackTrace(e);
                        }
                    }
                } else if (contents[i].startsWith("logicalCardNumber=")) {
                    responseMsg.logicalCardNumber = contents[i].substring("logicalCardNumber=".length());
                } else if (contents[i].startsWith("physicalNumber=")) {
                    responseMsg.physicalNumber = contents[i].substring("physicalNumber=".length());
                }
            }
        }

        return responseMsg;
    }
}
