package com.fenterel.base.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Holds the application context and tells the environment the app runs in.
 */
public class AppContextProvider {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Debug builds talk to the test servers. */
    public static boolean isTestEnvironment() {
        return isDebug();
    }
}
