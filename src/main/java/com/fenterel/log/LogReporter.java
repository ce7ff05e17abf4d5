package com.fenterel.log;

import com.fenterel.log.sender.LogSender;
import com.fenterel.log.store.LogStore;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stores the events of one log profile, one JSON line each, and has its LogSender send them.
 */
public class LogReporter {

    private final LogStore logStore;
    private final LogSender logSender;

    LogReporter(LogStore logStore, LogSender logSender) {
        this.logStore = logStore;
        this.logSender = logSender;
    }

    /**
     * Only the extras and a creation time are stored; the event name is not part of the line.
     */
    public void report(String event, Map<String, String> extras) {
        try {
            // Null extras give a line holding only the creation time.
            JSONObject object = extras == null ? new JSONObject() : new JSONObject(extras);
            // Replaces any extra with the same key.
            object.put("logReporterCreateTime", System.currentTimeMillis());
            logStore.write(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Same as {@link #report}. */
    public void log(String event, Map<String, String> extras) {
        report(event, extras);
    }

    /** Sends the stored logs: now when immediate, else when the profile's send policy allows. */
    public void triggerSend(boolean immediate) {
        logSender.sendLogs(immediate);
    }
}
