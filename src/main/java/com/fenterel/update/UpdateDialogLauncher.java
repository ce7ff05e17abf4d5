package com.fenterel.update;

import android.content.Context;

import com.umeng.update.UpdateDialogActivity;
import com.umeng.update.UpdateResponse;

class UpdateDialogLauncher {
    /**
     * The non-forced variant.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        showUpdateDialogWithFlag(context, response, false);

    }

    /**
     * The flag goes to UpdateDialogActivity before the dialog is requested.
     */
    public static void showUpdateDialogWithFlag(Context context, UpdateResponse response, boolean isForce) {
        UpdateDialogActivity.a(isForce);
        com.umeng.update.UmengUpdateAgent.showUpdateDialog(context, response);
    }
}
