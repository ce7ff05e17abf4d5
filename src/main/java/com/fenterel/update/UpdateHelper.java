package com.fenterel.update;

import android.app.Activity;

/**
 * 自动更新助手。
 */
public class UpdateHelper {
    public static String FORCE_PREFIX = "[force]";

    /**
     * Precondition: logs starts with FORCE_PREFIX, e.g. "[force]Fixes" becomes "Fixes".
     */
    static String stripPrefix(String logs) {
        return logs.substring(FORCE_PREFIX.length(), logs.length());
    }

    public static void checkUpdate(Activity activity) {
        startUpdate(activity);
    }

    /**
     * The listener is registered before update(), so the check result reaches it.
     */
    private static void startUpdate(Activity activity) {
        com.umeng.update.UmengUpdateAgent.c(false);
        com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateListener(activity));
        com.umeng.update.UmengUpdateAgent.b(false);
        com.umeng.update.UmengUpdateAgent.d(false);
        com.umeng.update.UmengUpdateAgent.update(activity);
    }


}
