package com.fenterel.base.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Off by default, so every call below does nothing until setDebug(true).
     */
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

    /**
     * Returns Log's result when enabled and 0 when disabled.
     */
    public static int logInfo(String tag, String msg) {
        if (debug) {
            return Log.i(tag, msg);
        }
        return 0;
    }

    public static int logDebug(String tag, String msg) {
        if (debug) {
            return Log.d(tag, msg);
        }
        return 0;
    }

    public static int logVerbose(String tag, String msg) {
        if (debug) {
            return Log.v(tag, msg);
        }
        return 0;
    }
}
