package com.fenterel.nen.overlay;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final FlimsyLiesDialog dialog;

    BackKeyListener(FlimsyLiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes only the back key on release while the dialog is shown. Key-down and other keys
        // return false and pass through.
        if (dialog.shown
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
        } else {
            return false;
        }
        return true;
    }
}
