/*
 * Stand-in for the LeanCloud SDK's AVOSCloud (app id and key of the session). Objects (AVObject) are saved
 * to the stand-in server's LeanCloud backend.
 */
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {

    static String applicationId;
    static String clientKey;

    public static void initialize(Context context, String applicationId, String clientKey) {
        AVOSCloud.applicationId = applicationId;
        AVOSCloud.clientKey = clientKey;
    }
}
