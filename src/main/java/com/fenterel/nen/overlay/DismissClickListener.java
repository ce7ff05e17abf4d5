package com.fenterel.nen.overlay;

import android.view.View;

import com.fenterel.nen.overlay.FlimsyLiesDialog.DismissCallback;

class DismissClickListener implements View.OnClickListener {

    final FlimsyLiesDialog dialog;

    final DismissCallback callback;

    DismissClickListener(FlimsyLiesDialog dialog, DismissCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the callback, so the callback sees the dialog removed. The callback may
        // be null.
        dialog.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
