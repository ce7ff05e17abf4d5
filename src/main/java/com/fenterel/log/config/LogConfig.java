package com.fenterel.log.config;

import com.fenterel.log.sender.LogSender;

public interface LogConfig {

    String getProfileName();

    LogSender.SenderPolicyModel getWifiSendPolicy();

    LogSender.SenderPolicyModel getMobileSendPolicy();

    /**
     * @return millis
     */
    long getLogLife();

    /**
     * Receives the filtered logs as a JSON array string; true marks the batch sent, false marks it
     * failed.
     */
    boolean sendLog(String jsonStr);
}
