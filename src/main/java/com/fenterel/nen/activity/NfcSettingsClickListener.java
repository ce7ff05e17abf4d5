package com.fenterel.nen.activity;

import android.view.View;

import com.fenterel.base.utils.DeviceUtils;
import com.fenterel.nen.overlay.FlimsyLiesDialog;

/**
 * Sends the user to wireless settings to turn NFC on, then dismisses the guide dialog.
 */
class NfcSettingsClickListener implements View.OnClickListener {
    final NenBaseNfcActivity activity;

    final FlimsyLiesDialog dialog;


    NfcSettingsClickListener(NenBaseNfcActivity activity, FlimsyLiesDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.openWirelessSettings(activity);
        dialog.dismiss();
    }
}
