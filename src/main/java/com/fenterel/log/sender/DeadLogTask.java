package com.fenterel.log.sender;

import com.avos.avoscloud.AVObject;
import com.fenterel.cloud.CloudSession;

import java.util.Date;

import org.json.JSONObject;

/**
 * Uploads one expired log entry to the dead-log store, with its profile name and the time it
 * expired.
 */
class DeadLogTask implements Runnable {
    final LogSender sender;
    final JSONObject logObject;
    final long deadTime;

    DeadLogTask(LogSender sender, JSONObject object, long deadTime) {
        this.sender = sender;
        logObject = object;
        this.deadTime = deadTime;
    }

    @Override
    public void run() {
        // Initializes the cloud session on first use so the save below has a session.
        if (!CloudSession.isInitialized()) {
            CloudSession.initialize();
        }
        final AVObject cloudObject = new AVObject("SDSDeadLogs");
        cloudObject.put("logType", sender.config.getProfileName());
        cloudObject.put("logContent", logObject.toString());
        cloudObject.put("logDeadTime", new Date(deadTime));
        cloudObject.put("createdAt", new Date());
        // Saves in the background; nothing here waits for or checks the result.
        cloudObject.saveInBackground();
    }
}
