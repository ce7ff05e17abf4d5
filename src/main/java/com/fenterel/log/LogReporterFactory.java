/*
 * Builds a LogReporter for a config's profile, with one LogStore shared by the reporter and its
 * LogSender so both work on the same files.
 */
package com.fenterel.log;

import android.content.Context;

import com.fenterel.log.config.LogConfig;
import com.fenterel.log.sender.LogSender;
import com.fenterel.log.store.LogStore;

public class LogReporterFactory {

    public static LogReporter create(Context context, LogConfig config) {
        LogStore logStore = new LogStore(context, config.getProfileName());
        return new LogReporter(logStore, new LogSender(context, logStore, config));
    }
}
