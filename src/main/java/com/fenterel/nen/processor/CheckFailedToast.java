package com.fenterel.nen.processor;

import android.widget.Toast;

import com.fenterel.nen.NenResources;

/**
 * Posted by NfcPayTask through runOnUiThread when order creation fails, because the toast must be
 * shown from the UI thread.
 */
class CheckFailedToast implements Runnable {
    final NfcPayTask task;

    CheckFailedToast(NfcPayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, task.activity.getString(NenResources.String.sds_kkl_check_failed), Toast.LENGTH_SHORT).show();
    }
}
