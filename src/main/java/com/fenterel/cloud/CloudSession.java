package com.fenterel.cloud;

import com.avos.avoscloud.AVOSCloud;
import com.fenterel.base.app.AppContextProvider;

/**
 * Opens the LeanCloud session that the log objects ({@link com.avos.avoscloud.AVObject}) are saved through.
 */
public class CloudSession {

    private static final String APP_ID = "YOUR_LEANCLOUD_APP_ID";
    private static final String APP_KEY = "YOUR_LEANCLOUD_APP_KEY";
    private static boolean initialized;

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * The flag is set only after AVOSCloud.initialize returns, so a call that throws leaves
     * isInitialized false.
     */
    public static synchronized void initialize() {
        AVOSCloud.initialize(AppContextProvider.getContext(), APP_ID, APP_KEY);
        initialized = true;
    }
}
