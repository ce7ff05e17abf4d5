package com.fenterel.update;

import android.app.Activity;

import com.umeng.update.UpdateResponse;
import com.umeng.update.UmengUpdateListener;

/**
 * 更新监听器。
 * Hold Activity reference.
 */
final class UpdateListener implements UmengUpdateListener {
    final Activity activity;

    UpdateListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse updateResponse) {
        // Only status 0 with a response shows a dialog, and other statuses are ignored. A log
        // starting with FORCE_PREFIX has the prefix stripped before display and opens the dialog
        // with the flag set.
        switch (status) {
            case 0:
                if (updateResponse != null) {
                    if (updateResponse.updateLog.startsWith(UpdateHelper.FORCE_PREFIX)) {
                        updateResponse.updateLog = UpdateHelper.stripPrefix(updateResponse.updateLog);
                        UpdateDialogLauncher.showUpdateDialogWithFlag(activity, updateResponse, true);
                    } else {
                        UpdateDialogLauncher.showUpdateDialog(activity, updateResponse);
                    }
                }
                break;
        }
    }
}
