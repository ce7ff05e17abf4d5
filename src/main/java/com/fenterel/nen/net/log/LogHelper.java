package com.fenterel.nen.net.log;

import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.ParamsBuilder;
import com.fenterel.log.LogReporterFactory;
import com.fenterel.log.LogReporter;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.net.WolverineClient;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.WolverineResultModel;
import com.fenterel.nen.processor.PayProcessor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogHelper {

    /**
     * Nothing is logged unless all three arguments are non-null. Every value is stored as a string
     * because resendFailedLogs reads each field with getString.
     */
    public static void uploadPayLog(PayProcessor.PayParams params, PayResult payResult, OrderResult order) {
        if (params != null && payResult != null && order != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("action", "PAY");
            // 0 means success and 1 means failure.
            map.put("statusCode", params.success ? "0" : "1");
            map.put("errorMessage", payResult.getResponseMessage());
            map.put("partnerId", order.getPartner().getId());
            map.put("orderId", order.getId());
            map.put("money", order.getMoney()); // 充值金额
            map.put("productName", order.getOrderSummary()); // 充值内容（商品名）
            map.put("duration", params.timeMillis + ""); // 耗时
            map.put("physicalCardNumber", params.cardNumber); // 物理层卡号
            map.put("logicalCardNumber", params.logicalCardNumber); // 卡逻辑号
            map.put("createdAt", System.currentTimeMillis() + "");
            LogType.NEN_PAY_UPLOAD.onEvent(map);
        }
    }

    public static void triggerSend(LogType which, boolean immediate) {
        which.logReporter.triggerSend(immediate);
    }

    public enum LogType {
        NEN_PAY_UPLOAD;

        /**
         * Each constant builds its reporter during enum initialization, so AppContextProvider must
         * already have a context when LogType is first used.
         */
        private LogReporter logReporter = LogReporterFactory.create(
                AppContextProvider.getContext(), new LogConfig(this));

        void onEvent(Map<String, String> map) {
            logReporter.report(this.name(), map);
        }
    }

    /**
     * Sends each stored entry one request at a time and returns false if any of them failed.
     * Malformed JSON or a missing key is only logged and returns true, even if earlier entries
     * were already sent.
     */
    static boolean resendFailedLogs(String fileContent) {
        boolean success = true;
        try {
            JSONArray array = new JSONArray(fileContent);
            // An empty array sends nothing and counts as success.
            if (array.length() > 0) {
                JSONArray payLogFailed = new JSONArray();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject item = array.getJSONObject(i);
                    WolverineResultModel resultModel = WolverineClient.reportUserAction(
                            new ParamsBuilder()
                                    .put("action", item.getString("action"))
                                    .put("statusCode", item.getString("statusCode"))
                                    .put("errorMessage", item.getString("errorMessage"))
                                    .put("partnerId", item.getString("partnerId"))
                                    .put("orderId", item.getString("orderId"))
                                    .put("money", item.getString("money"))
                                    .put("productName", item.getString("productName"))
                                    .put("duration", item.getString("duration"))
                                    .put("physicalCardNumber", item.getString("physicalCardNumber"))
                                    .put("logicalCardNumber", item.getString("logicalCardNumber"))
                                    .toNameValuePairs());
                    // A null result covers both an HTTP failure and an empty reply.
                    if (resultModel == null || !resultModel.isSuccess()) payLogFailed.put(item);
                }

                if (payLogFailed.length() > 0) {
                    payLogFailed.toString();
                    success = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }
}
