package com.ellato.lnt.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.avos.avoscloud.AVObject;
import com.ellato.lnt.log.model.LntPayResultModel;
import com.ellato.lnt.pay.LNTPay;
import com.ellato.lnt.pay.TaskPayResult;
import com.ellato.lnt.pay.enums.ErrorEnums;
import com.ellato.lnt.pay.nfc.iso.DebitForPurchase;
import com.ellato.lnt.pay.nfc.iso.PhysicalCard;
import com.ellato.lnt.pay.nfc.iso.PublicInfo;
import com.ellato.lnt.pay.nfc.mifare.HistoryArea;
import com.ellato.lnt.pay.struct.OrderStruct;
import com.fenterel.base.app.AppContextProvider;
import com.fenterel.base.utils.PrefsUtils;
import com.fenterel.card.model.response.CardResponse;
import com.fenterel.log.LogReporter;
import com.fenterel.log.LogReporterFactory;
import com.fenterel.log.config.LogConfig;
import com.fenterel.log.sender.LogSender;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogHelper {

    /**
     * Logs queued here are only saved when sendLeanCloudLogs runs. Every access must hold
     * leanCloudLogsLock.
     */
    private static final List<AVObject> waitToSendLeanCloudLogs = new ArrayList<>();
    private static final byte[] leanCloudLogsLock = new byte[0];
    // 失败错误码
    public static final List<ErrorEnums> BLACK_ERROR_ENUMS = new ArrayList<>();
    // 日志有效期
    private static final long DEAD_LINE_LIMIT = 24L * 60 * 60 * 1000;
    private static final String SHARED_PREFERENCES_LNT_PAY = "LNT_PAY_RESULT";
    /**
     * With a limit of 5, attempts 1 to 5 for an order are retried. The 6th clears the counter and
     * stops.
     */
    private static final int MAX_LNT_PAY_LOG_RETRY_COUNT = 5;

    static {
        // Only failures carrying one of these codes are re-queued for another upload. Every other
        // failure is dropped.
        BLACK_ERROR_ENUMS.add(ErrorEnums._3011);
        BLACK_ERROR_ENUMS.add(ErrorEnums._3012);
        BLACK_ERROR_ENUMS.add(ErrorEnums._3014);
    }

    /**
     * 埋点枚举类
     */
    public enum LogType {
        // 支付结果补传
        LNT_PAY_UPLOAD;

        /**
         * Each constant builds its own reporter when the enum class is first initialized.
         * AppContextProvider must already hold a context by then.
         */
        private LogReporter logReporter =
                LogReporterFactory.create(AppContextProvider.getContext(), new LogConfig() {
                    @Override
                    public String getProfileName() {
                        // The profile name is the constant's name, for example "LNT_PAY_UPLOAD".
                        return LogType.this.name();
                    }

                    @Override
                    public LogSender.SenderPolicyModel getWifiSendPolicy() {
                        // 发送策略
                        return new LogSender.SenderPolicyModel(LogSender.TimePolicy.SCHEDULE, 10 * 1000l);
                    }

                    @Override
                    public LogSender.SenderPolicyModel getMobileSendPolicy() {
                        // 发送策略
                        return new LogSender.SenderPolicyModel(LogSender.TimePolicy.SCHEDULE, 10 * 1000l);
                    }

                    @Override
                    public boolean sendLog(String content) {
                        boolean bResult = false;
                        // A constant with no case here always reports false.
                        switch (LogType.this) {
                            case LNT_PAY_UPLOAD:
                                bResult = LogHelper.sendLntPayLog(content);
                                break;
                        }

                        return bResult;
                    }

                    @Override
                    public long getLogLife() {
                        return DEAD_LINE_LIMIT;
                    }
                });

        /**
         * 上报埋点事件
         * @param data key-value数据集
         */
        void onEvent(Map<String, String> data) {
            logReporter.log(name(), data);
        }

    }

    public static void logTriggerSend(LogType logType, boolean bImmediate) {
        logType.logReporter.triggerSend(bImmediate);
    }

    /**
     * 支付结果补传埋点
     */
    public static void uploadLNTPayLog(OrderStruct orderStruct, LNTPay lntPay,
                                       String transAmountHex, String preBalanceHex,
                                       String balanceHex) {
        LogType.LNT_PAY_UPLOAD.onEvent(LogHelper.buildLntSaveLog(orderStruct, lntPay, transAmountHex,
                preBalanceHex, balanceHex));
    }

    /**
     * Only queues the object. Nothing reaches the server until sendLeanCloudLogs is called.
     */
    private static void addLeanCloudLog(AVObject cloudLog) {

        synchronized (LogHelper.leanCloudLogsLock) {
            LogHelper.waitToSendLeanCloudLogs.add(cloudLog);
        }
    }

    /**
     * Saves are started while the lock is held. The whole queue is then cleared, so each object is
     * submitted at most once, whatever the save outcome. Null entries are skipped.
     */
    public static void sendLeanCloudLogs() {
        synchronized (LogHelper.leanCloudLogsLock) {
            if (!LogHelper.waitToSendLeanCloudLogs.isEmpty()) {
                for (AVObject cloudLog : LogHelper.waitToSendLeanCloudLogs) {
                    if (cloudLog != null) {
                        cloudLog.saveInBackground();
                    }
                }
            }
            LogHelper.waitToSendLeanCloudLogs.clear();
        }
    }

    public static void saveLeanCloudLntPayFailedLog(ErrorEnums errorEnums, String content) {
        AVObject cloudLog = new AVObject("FailedPayResult");
        cloudLog.put("errorEnum", errorEnums.name());
        cloudLog.put("errorEnumDesc", errorEnums.getDesc());
        cloudLog.put("content", content);
        cloudLog.put("createdAt", new Date());
        addLeanCloudLog(cloudLog);
    }

    public static void saveLeanCloudLntPayRetrySuccessLog(String content) {
        AVObject cloudLog = new AVObject("RetrySuccessLntPay");
        cloudLog.put("content", content);
        cloudLog.put("createdAt", new Date());
        addLeanCloudLog(cloudLog);
    }

    public static void saveLeanCloudLntPaySuccessLog(String content) {
        AVObject cloudLog = new AVObject("SuccessPayResult");
        cloudLog.put("content", content);
        cloudLog.put("createdAt", new Date());
        addLeanCloudLog(cloudLog);
    }

    public static void saveLeanCloudConsumeValidLog(String content) {
        AVObject cloudLog = new AVObject("ConsumeValidOrder");
        cloudLog.put("content", content);
        cloudLog.put("createdAt", new Date());
        addLeanCloudLog(cloudLog);
    }

    public static void saveLeanCloudConsumeErrorLog(String preBalance, String transMount, String balance, String logicalCardNumber, String orderId) {
        AVObject cloudLog = new AVObject("ConsumeError");
        cloudLog.put("logicalCardNumber", logicalCardNumber);
        cloudLog.put("preBalance", preBalance);
        cloudLog.put("transMount", transMount);
        cloudLog.put("balance", balance);
        cloudLog.put("orderId", orderId);
        cloudLog.put("createdAt", new Date());
        addLeanCloudLog(cloudLog);
    }

    public static void saveLeanCloudCheckBalanceExceptionLog(String preBalance, String walletType, String transMount, String logicalCardNumber, String orderId) {
        AVObject cloudLog = new AVObject("CheckBalanceException");
        cloudLog.put("logicalCardNumber", logicalCardNumber);
        cloudLog.put("preBalance", preBalance);
        cloudLog.put("transMount", transMount);
        cloudLog.put("orderId", orderId);
        cloudLog.put("walletType", walletType);
        cloudLog.put("createdAt", new Date());
        addLeanCloudLog(cloudLog);
    }

    /**
     * The keys written here must match the ones read by the parse methods, because sendLntPayLog
     * rebuilds the model from this map. physicalCard, publicInfo and debitPurchase must be
     * non-null.
     */
    public static Map<String, String> buildLntSaveLog(OrderStruct orderStruct, LNTPay lntPay,
                                                      String transAmountHex, String preBalanceHex,
                                                      String balanceHex) {
        Map<String, String> data = new HashMap<>();
        data.put("mchntid", orderStruct.mchntid);
        data.put("orderId", orderStruct.orderId);
        data.put("txnAmt", orderStruct.txnAmt);
        data.put("currencyId", orderStruct.currencyId);
        data.put("transTime", orderStruct.transTime);
        data.put("txnType", orderStruct.txnType);
        data.put("version", orderStruct.version);
        data.put("pageUrl", orderStruct.pageUrl);
        data.put("bgUrl", orderStruct.bgUrl);
        data.put("productName", orderStruct.productName);
        data.put("productNum", orderStruct.productNum);
        data.put("productDesc", orderStruct.productDesc);
        data.put("reserved", orderStruct.reserved);
        data.put("signMsg", orderStruct.signMsg);
        data.put("platTrans", lntPay.platTrans);
        data.put("terminalNo", lntPay.terminalNo);
        data.put("physicalNo", lntPay.physicalCard.physicalNo);
        data.put("logicalNo", lntPay.publicInfo.applicationNo);
        data.put("walletType", lntPay.walletType);
        // Stored as a decimal string. The parser reads it back with Integer.valueOf and defaults
        // to "0".
        data.put("exceptionTrans", String.valueOf(lntPay.exceptionTrans));
        data.put("tac", lntPay.debitPurchase.tac);
        data.put("mac2", lntPay.debitPurchase.mac2);

        // The M1 fields are written only when m1Last exists. On parsing, the presence of
        // terminalNumber decides whether m1Last is recreated.
        if (lntPay.m1Last != null) {
            data.put("m1TransCount", lntPay.m1TransCount);
            data.put("terminalNumber", lntPay.m1Last.terminalNumber);
            data.put("tradingDate", lntPay.m1Last.tradingDate);
        }
        data.put("transAmountHex", transAmountHex);
        data.put("preBalanceHex", preBalanceHex);
        data.put("balanceHex", balanceHex);

        return data;
    }

    /**
     * 获取LNTPay的详细信息
     */
    private static LNTPay parseLNTPayFromJson(JSONObject content) {
        LNTPay lntPay = null;
        if (content != null) {
            // Only the fields carried in the log are restored. Everything else on this LNTPay
            // stays unset.
            lntPay = new LNTPay(null, null, null);
            lntPay.platTrans = content.optString(
                    "platTrans", null);
            lntPay.terminalNo = content.optString(
                    "terminalNo", null);
            lntPay.physicalCard = new PhysicalCard();
            lntPay.physicalCard.physicalNo = content.optString(
                    "physicalNo", null);
            lntPay.publicInfo = new PublicInfo();
            lntPay.publicInfo.applicationNo = content.optString(
                    "logicalNo", null);
            lntPay.walletType = content.optString(
                    "walletType", null);
            lntPay.exceptionTrans = Integer.valueOf(content.optString("exceptionTrans", "0"));
            lntPay.debitPurchase = new DebitForPurchase();
            lntPay.debitPurchase.tac = content.optString(
                    "tac", null);
            lntPay.debitPurchase.mac2 = content.optString(
                    "mac2", null);
            // terminalNumber acts as the marker that M1 history was logged.
            String terminalNumber = content.optString("terminalNumber", null);
            if (terminalNumber != null) {
                lntPay.m1Last = new HistoryArea();
                lntPay.m1TransCount = content.optString("m1TransCount", null);
                lntPay.m1Last.terminalNumber = terminalNumber;
                lntPay.m1Last.tradingDate = content.optString(
                        "tradingDate", null);
            }
        }
        return lntPay;
    }

    /**
     * 获取订单的详细信息
     */
    private static OrderStruct parseOrderStructFromJson(JSONObject content) {
        OrderStruct orderStruct = null;
        if (content != null) {
            orderStruct = new OrderStruct();
            orderStruct.mchntid = content.optString("mchntid", null);
            orderStruct.orderId = content.optString("orderId", null);
            orderStruct.txnAmt = content.optString("txnAmt", null);
            orderStruct.currencyId = content.optString("currencyId", null);
            orderStruct.transTime = content.optString("transTime", null);
            orderStruct.txnType = content.optString("txnType", null);
            orderStruct.version = content.optString("version", null);
            orderStruct.pageUrl = content.optString("pageUrl", null);
            orderStruct.bgUrl = content.optString("bgUrl", null);
            orderStruct.productName = content.optString("productName", null);
            orderStruct.productNum = content.optString("productNum", null);
            orderStruct.productDesc = content.optString("productDesc", null);
            orderStruct.reserved = content.optString("reserved", null);
            orderStruct.signMsg = content.optString("signMsg", null);
        }

        return orderStruct;
    }

    /**
     * 获取交易金额
     */
    private static String parseTransAmountHex(JSONObject content) {
        return content != null ? content.optString("transAmountHex", null) : null;
    }

    /**
     * 获取交易前的余额
     */
    private static String parsePreBalanceHexFromJson(JSONObject content) {
        return content != null ? content.optString("preBalanceHex", null) : null;
    }

    /**
     * 获取交易后的余额
     */
    private static String parseBalanceHexFromJson(JSONObject content) {
        return content != null ? content.optString("balanceHex", null) : null;
    }

    /**
     * content is expected to be a JSON array of maps built by buildLntSaveLog. Always returns
     * true, even when content is not a valid array. Retries go through uploadLNTPayLog rather than
     * through the return value.
     */
    static boolean sendLntPayLog(String content) {
        boolean bResult = true;
        JSONArray jsonAry = null;
        try {
            jsonAry = new JSONArray(content);
        } catch (JSONException e) {
            e.printStackTrace();
            return bResult;
        }

        int count = jsonAry.length();
        if (count > 0) {
            final List<LntPayResultModel> lntPayResultList = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                try {
                    // An element that is not an object throws here, and only that element is
                    // skipped.
                    JSONObject jsonObj = jsonAry.getJSONObject(i);
                    LntPayResultModel model = new LntPayResultModel();
                    model.orderStruct = parseOrderStructFromJson(jsonObj);
                    model.lntPay = parseLNTPayFromJson(jsonObj);
                    model.balanceHex = parseBalanceHexFromJson(jsonObj);
                    model.preBalanceHex = parsePreBalanceHexFromJson(jsonObj);
                    model.transAmountHex = parseTransAmountHex(jsonObj);

                    // Entries missing any of the five parts are dropped without a log. For a
                    // non-null element, orderStruct and lntPay are never null, so in practice the
                    // three hex fields decide this.
                    if (model.orderStruct != null && model.lntPay != null
                            && model.balanceHex != null && model.preBalanceHex != null
                            && model.transAmountHex != null) {
                        lntPayResultList.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (lntPayResultList.size() > 0) {
                for (final LntPayResultModel model : lntPayResultList) {
                    // 设置支付结果回调处理
                    model.lntPay.setHandler(new LntHandler(Looper.getMainLooper(),
                            new LntPayResultCallback() {

                                @Override
                                public void onPayResult(boolean isSuccess, ErrorEnums errorEnums) {
                                    if (!isSuccess) {

                                        if (BLACK_ERROR_ENUMS.contains(errorEnums)) {
                                            // The retry is queued through the reporter, not
                                            // resubmitted at once. It goes out on the reporter's
                                            // next scheduled send.
                                            if (addTryCountAndCheckIsShouldRetry(model)) {
                                                uploadLNTPayLog(model.orderStruct, model.lntPay,
                                                        model.transAmountHex, model.preBalanceHex,
                                                        model.balanceHex);
                                            }

                                        }
                                    } else {
                                        saveLeanCloudLntPayRetrySuccessLog(new JSONObject(buildLntSaveLog(model.orderStruct,
                                                model.lntPay, model.transAmountHex, model.preBalanceHex,
                                                model.balanceHex)).toString());
                                    }
                                    // Runs after every result, so any queued LeanCloud logs are
                                    // flushed, including ones added elsewhere.
                                    sendLeanCloudLogs();
                                }
                            }));
                    // 重新提交支付结果
                    new TaskPayResult(model.lntPay).execute(model.orderStruct, model.transAmountHex,
                            model.preBalanceHex, model.balanceHex);
                }
            }
        }
        return bResult;
    }

    interface LntPayResultCallback {
        void onPayResult(boolean isSuccess, ErrorEnums errorEnums);
    }

    public static class LntHandler extends Handler {
        private static final int MSG_PAY_COMPLETE = 0;
        private static final int MSG_PAY_PROCESS = 1;
        private static final int SUCCESS_CODE = 9000;

        private LntPayResultCallback lntPayResultCallback;

        public LntHandler(Looper looper, LntPayResultCallback lntPayResultCallback) {
            super(looper);
            this.lntPayResultCallback = lntPayResultCallback;
        }

        @Override
        public void handleMessage(Message msg) {
            // Normal message dispatch arrives here with a null ErrorEnums. A null code is not in
            // BLACK_ERROR_ENUMS, so such a failure is not retried.
            this.handleMessage(msg, null);
        }

        public void handleMessage(Message msg, ErrorEnums errorEnums) {
            // Only String payloads with what == MSG_PAY_COMPLETE reach the callback.
            // MSG_PAY_PROCESS and other codes are ignored.
            if (msg.obj != null && msg.obj instanceof String) {
                switch (msg.what) {
                    case MSG_PAY_COMPLETE:
                        CardResponse cardResponse = CardResponse.parse((String) msg.obj);
                        // Success means a response code of exactly 9000. Any other code counts as
                        // a failure.
                        this.lntPayResultCallback.onPayResult(
                                cardResponse.getResponseCode() == SUCCESS_CODE, errorEnums);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The counter is kept per orderId in preferences, so it survives restarts. Calls 1 to 5 store
     * 1 to 5 and return true. Call 6 removes the key and returns false, so a later call starts
     * again at 1. A successful retry does not clear the count.
     */
    static boolean addTryCountAndCheckIsShouldRetry(LntPayResultModel model) {
        boolean bResult = false;
        SharedPreferences sp = AppContextProvider.getContext().getSharedPreferences(
                SHARED_PREFERENCES_LNT_PAY, Context.MODE_APPEND);
        String key = model.orderStruct.orderId;
        int tryCount = sp.getInt(key, 0);
        tryCount += 1;

        if (tryCount > MAX_LNT_PAY_LOG_RETRY_COUNT) {
            PrefsUtils.apply(sp.edit().remove(key));
            bResult = false;
        } else {
            PrefsUtils.apply(sp.edit().putInt(key, tryCount));
            bResult = true;
        }

        return bResult;
    }
}
