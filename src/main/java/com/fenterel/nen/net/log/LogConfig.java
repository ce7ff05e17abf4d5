package com.fenterel.nen.net.log;

import com.fenterel.log.sender.LogSender;

/**
 * Config of the log reporter for one log type
 */
class LogConfig implements com.fenterel.log.config.LogConfig {
    final LogHelper.LogType logType;

    LogConfig(LogHelper.LogType logType) {
        this.logType = logType;
    }

    @Override
    public String getProfileName() {
        return logType.name();
    }

    @Override
    public LogSender.SenderPolicyModel getWifiSendPolicy() {
        // Both Wi-Fi and mobile flush on a 5 s schedule (5 * 1000 ms).
        return new LogSender.SenderPolicyModel(LogSender.TimePolicy.SCHEDULE, 5 * 1000);
    }

    @Override
    public LogSender.SenderPolicyModel getMobileSendPolicy() {
        return new LogSender.SenderPolicyModel(LogSender.TimePolicy.SCHEDULE, 5 * 1000);
    }

    /**
     * 日志发送前的处理方法
     */
    @Override
    public boolean sendLog(String fileContent) {
        // Null content returns true with no network call. Otherwise the result says whether every
        // stored entry was reported.
        return (fileContent == null) || LogHelper.resendFailedLogs(fileContent);
    }

    @Override
    public long getLogLife() {
        // In milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
        return 24 * 60 * 60 * 1000; // 24h
    }
}
