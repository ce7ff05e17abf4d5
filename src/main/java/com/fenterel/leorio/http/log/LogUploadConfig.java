package com.fenterel.leorio.http.log;

import android.text.TextUtils;

import com.fenterel.leorio.http.CardHistoryApi;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.log.config.LogConfig;
import com.fenterel.log.sender.LogSender;

/**
 * Reporter settings for one LogType, named by its enum constant.
 */
class LogUploadConfig implements LogConfig {

    final LogHelper.LogType logType;

    LogUploadConfig(LogHelper.LogType logType) {
        this.logType = logType;
    }

    @Override
    public String getProfileName() {
        return logType.name();
    }

    @Override
    public LogSender.SenderPolicyModel getWifiSendPolicy() {
        // Wi-Fi and mobile use the same scheduled policy with 5000.
        return new LogSender.SenderPolicyModel(LogSender.TimePolicy.SCHEDULE, 5000);
    }

    @Override
    public LogSender.SenderPolicyModel getMobileSendPolicy() {
        return new LogSender.SenderPolicyModel(LogSender.TimePolicy.SCHEDULE, 5000);
    }

    /**
     * True is also returned for null content and for malformed history; a null or failed upload
     * result returns false.
     */
    @Override
    public boolean sendLog(String logContent) {
        if (logContent == null) {
            return true;
        }
        LogResultModel logResultModel = null;
        switch (logType) {
            case LEORIO_PAY_UPLOAD:
                logResultModel = PartnerApi.uploadPayLogs(logContent);
                // Only pay logs get their upload result saved to the cloud.
                LogHelper.reportLogResult(logType, logContent, logResultModel);
                break;
            case CUSTOMER_PAYMENT_HISTORY_UPLOAD:
                String normalizedLogContent = LogHelper.normalizeCardRecords(logContent);
                if (TextUtils.isEmpty(normalizedLogContent)) {
                    //格式错误的日志丢弃
                    return true;
                }
                logResultModel = CardHistoryApi.uploadCardHistories(normalizedLogContent);
                break;
        }
        return LogHelper.isSuccess(logResultModel);
    }

    @Override
    public long getLogLife() {
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        return 24 * 60 * 60 * 1000;
    }
}
