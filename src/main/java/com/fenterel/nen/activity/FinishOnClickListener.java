package com.fenterel.nen.activity;

import android.content.DialogInterface;

/**
 * Closes the activity on any button of the dialog.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
    final NenBaseNfcActivity activity;

    FinishOnClickListener(NenBaseNfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
