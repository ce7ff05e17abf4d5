package com.fenterel.nen.processor;

import android.widget.Toast;

import com.fenterel.nen.Resources2;

class CheckFailedToast implements Runnable {
    final NfcPayTask task;

    CheckFailedToast(NfcPayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.activity, task.activity.getString(Resources2.String.sds_kkl_check_failed), Toast.LENGTH_SHORT).show();
    }
}
