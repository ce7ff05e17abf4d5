package com.fenterel.nen.model;

import android.text.TextUtils;

import com.fenterel.base.utils.LogUtils;

public class LntPayResponse {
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

    /**
     * Null or empty input gives null; fields absent from the string stay 0 or null. Pairs are
     * split on every "&", so a value containing one is cut.
     */
    public static LntPayResponse parse(String response) {
        LntPayResponse payResponse = null;
        if (!TextUtils.isEmpty(response)) {
            payResponse = new LntPayResponse();
            final String[] contents = response.split("&");
            for (int i = 0; i < contents.length; ++i) {
                if (contents[i].startsWith("responseCode=")) {
                    try {
                        // A code that is not a number leaves responseCode at 0.
                        payResponse.responseCode = Integer.valueOf(contents[i].substring("responseCode=".length()));
                    } catch (NumberFormatException e) {
                        if (LogUtils.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                } else if (contents[i].startsWith("responseMsg=")) {
                    payResponse.responseMsg = contents[i].substring("responseMsg=".length());
                    // Reset on each message, so a balance comes only from the last message parsed.
                    payResponse.balance = "";

                    final String msg = payResponse.responseMsg;
                    // responseCode must come before responseMsg in the string; otherwise it is
                    // still 0 here and no balance is parsed.
                    if (payResponse.responseCode == 9000) {
                        try {
                            // For "成功支付12.34 元余额37.66 元" this takes "37.66 "; Float.valueOf
                            // ignores the trailing space. If "元" is missing or the text is no
                            // number, balance stays empty.
                            String subMsg = msg.substring(msg.lastIndexOf("余额") + 2, msg.lastIndexOf("元"));
                            // Rounds to the nearest hundredth unit: 100 * 37.66 may come out just
                            // under 3766, and + 0.5 still gives 3766.
                            payResponse.balance = String.valueOf((int) (100 * Float.valueOf(subMsg) + 0.5));
                        } catch (NumberFormatException | IndexOutOfBoundsException e) {
                            LogUtils.logStackTrace(e);
                        }
                    }
                } else if (contents[i].startsWith("logicalCardNumber=")) {
                    payResponse.logicalCardNumber = contents[i].substring("logicalCardNumber=".length());
                } else if (contents[i].startsWith("physicalNumber=")) {
                    payResponse.physicalNumber = contents[i].substring("physicalNumber=".length());
                }
            }
        }

        return payResponse;
    }
}
