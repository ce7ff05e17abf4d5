package com.fenterel.leorio.http.log;

import android.text.TextUtils;

import com.avos.avoscloud.AVObject;
import com.google.gson.Gson;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.model.CardReadMethod;
import com.fenterel.cloud.CloudSession;
import com.fenterel.leorio.http.model.CustomerPaymentHistoryLogModel;
import com.fenterel.log.LogReporter;
import com.fenterel.log.LogReporterFactory;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PayResult;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that flatten payment and card-history events into string maps and queue them
 * on the reporter of the matching LogType.
 */
public class LogHelper {
    public enum LogType {
        LEORIO_PAY_UPLOAD,//支付后的日志上传
        CUSTOMER_PAYMENT_HISTORY_UPLOAD;//客户的支付历史记录

        /**
         * Each constant builds its own reporter when the enum is first initialized, with a config
         * bound to that same constant.
         */
        private LogReporter logReporter = LogReporterFactory.create(
                AppContextProvider.getContext(), new LogUploadConfig(this));

        void onEvent(Map<String, String> attach) {
            logReporter.report(name(), attach);
        }
    }

    public static void reportPayResult(String partnerIdStr, PayResult payResult, boolean isVip,
                                       CardReadMethod cardReadMethod) {

        // Without an order, partner id or pay channel nothing is reported; the card and the read
        // method are optional.
        if (payResult == null || payResult.getOrder() == null || partnerIdStr == null || payResult.getPayChannelId() == null) {
            return;
        }
        Map logInfoMap = new HashMap<>();
        logInfoMap.put("orderId", payResult.getOrder().getOrderId());
        logInfoMap.put("partnerId", partnerIdStr);
        logInfoMap.put("cardPublisher", payResult.getPayChannelId().name());
        logInfoMap.put("isMember", String.valueOf(isVip));
        // Time of reporting in epoch milliseconds as text, not the payment time.
        logInfoMap.put("createdAt", System.currentTimeMillis() + "");
        logInfoMap.put("paymentType", payResult.geyPaymentType().name());
        logInfoMap.put("payChannel", payResult.getPayChannelId().name());
        // Card number and balance are added only when a card came with the result.
        if (payResult.getCard() != null) {
            logInfoMap.put("logicalCardNumber", payResult.getCard().getCardNumber());
            logInfoMap.put("availableBalance", payResult.getCard().getCardBalance());
        }
        if (cardReadMethod != null) {
            logInfoMap.put("payDevice", cardReadMethod.name());
        }
        LogType.LEORIO_PAY_UPLOAD.onEvent(logInfoMap);
    }

    public static void reportPaymentHistory(Order orderInfo, CardInfo cardInfo) {
        // Empty raw records leave nothing worth uploading, and these checks also keep the model
        // constructor from throwing on null.
        if (orderInfo == null || cardInfo == null
                || TextUtils.isEmpty(cardInfo.getRawRecords())) {
            return;
        }

        Gson gson = new Gson();
        CustomerPaymentHistoryLogModel model =
                new CustomerPaymentHistoryLogModel(orderInfo, cardInfo);
        Map<String, String> logInfoMap = new HashMap<>();
        logInfoMap.put("cardNumber", model.cardNumber);
        logInfoMap.put("cardPublisher", model.cardPublisher);
        logInfoMap.put("cardBalance", String.valueOf(model.cardBalance));
        // The event is nested as JSON text because the map holds strings only.
        logInfoMap.put("event", gson.toJson(model.event));
        logInfoMap.put("cardRecords", model.cardRecords);

        LogType.CUSTOMER_PAYMENT_HISTORY_UPLOAD.onEvent(logInfoMap);
    }

    /**
     * Returns a JSON array text with only the objects whose cardBalance reads as a number, or null
     * for empty input or text that is not a JSON array.
     */
    public static String normalizeCardRecords(String logContent) {
        if (!TextUtils.isEmpty(logContent)) {
            try {
                JSONArray cardRecordArray = new JSONArray(logContent);
                JSONArray normalizedArray = new JSONArray();
                for (int i = 0; i < cardRecordArray.length(); i++) {
                    JSONObject cardHistory = cardRecordArray.optJSONObject(i);
                    // a record without a readable balance is left out, the others are sent
                    if (cardHistory != null && !Double.isNaN(cardHistory.optDouble("cardBalance"))) {
                        double amount = cardHistory.getDouble("cardBalance");
                        // Rewrites a numeric string such as "12.5" as the number 12.5.
                        cardHistory.put("cardBalance", amount);
                        normalizedArray.put(cardHistory);
                    }
                }
                // If every record was dropped this is "[]", which is not empty, so it is still
                // uploaded.
                return normalizedArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void triggerSend(LogType logType, boolean immediate) {
        logType.logReporter.triggerSend(immediate);
    }

    static void reportLogResult(LogType logType, String logContent, LogResultModel logResultModel) {
        if (logType == null || logContent == null) {
            return;
        }
        // The cloud session is set up lazily, since this runs from the upload path.
        if (!CloudSession.isInitialized()) {
            CloudSession.initialize();
        }
        AVObject cloudObject = new AVObject("SDSPayLogsResult");
        cloudObject.put("logType", logType.name());
        // A null result counts as a failed upload.
        cloudObject.put("logUploadResult", isSuccess(logResultModel));
        cloudObject.put("logContent", logContent);
        if (logResultModel != null && logResultModel.httpException != null) {
            cloudObject.put("httpException", logResultModel.httpException);
        }
        cloudObject.put("createdAt", new Date());
        // The save is not awaited, so this returns before it finishes.
        cloudObject.saveInBackground();
    }

    static boolean isSuccess(LogResultModel logResultModel) {
        return logResultModel != null && logResultModel.success;
    }
}
