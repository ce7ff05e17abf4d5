package com.fenterel.nen.overlay;

import com.fenterel.nen.overlay.FlimsyLiesDialog.DismissCallback;

class DismissRunnable implements Runnable {

    final FlimsyLiesDialog dialog;

    final DismissCallback callback;

    DismissRunnable(FlimsyLiesDialog dialog, DismissCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Posted by finishLoading. Same order as the click path: dismiss first, then the optional
        // callback.
        dialog.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
