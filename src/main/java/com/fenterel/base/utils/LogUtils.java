package com.fenterel.base.utils;

import android.util.Log;

public class LogUtils {
    private static boolean debug = false;

    public static void setDebug(boolean d) {
        debug = d;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void logStackTrace(Throwable t) {
        if (debug)
            t.printStackTrace();
    }

    public static int logInfo(String msg, String content) {
        if (debug) {
            return Log.i(msg, content);
        }
        return 0;
    }

    public static int logDebug(String msg, String content) {
        if (debug) {
            return Log.d(msg, content);
        }
        return 0;
    }

    public static int logVerbose(String msg, String content) {
        if (debug) {
            return Log.v(msg, content);
        }
        return 0;
    }
}
