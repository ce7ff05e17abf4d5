package com.fenterel.log.sender;

import com.avos.avoscloud.t;
import com.fenterel.cloud.CloudSession;

import java.util.Date;

import org.json.JSONObject;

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
        if (!CloudSession.isInitialized()) {
            CloudSession.initialize();
        }
        final t cloudObject = new t("SDSDeadLogs");
        cloudObject.a("logType", sender.config.getProfileName());
        cloudObject.a("logContent", logObject.toString());
        cloudObject.a("logDeadTime", new Date(deadTime));
        cloudObject.a("createdAt", new Date());
        cloudObject.o();
    }
}
