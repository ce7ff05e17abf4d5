package com.fenterel.nen.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.overlay.FlimsyLiesDialog;

/**
 * 项目特化封装
 *
 */
public abstract class NenBaseNfcActivity extends BaseNfcActivity {
    @Override
    protected void onNfcUnavailable() {
        // Without a reader this screen cannot work, so the only button closes the activity.
        new AlertDialog.Builder(this)
                .setTitle(NenResources.String.sds_no_nfc_dialog_title)
                .setMessage(NenResources.String.sds_no_nfc_dialog_message)
                .setPositiveButton(NenResources.String.sds_common_ok, new FinishOnClickListener(this))
                .create().show();
    }

    @Override
    protected void onNfcDisabled() {
        View view = LayoutInflater.from(this).inflate(NenResources.Layout.sds_enable_nfc_guide, null);
        final FlimsyLiesDialog dialog = new FlimsyLiesDialog.Builder(this)
                .setView(view).build();
        // The button opens wireless settings and dismisses the guide; onResume checks the reader
        // again on return.
        view.findViewById(NenResources.Id.enter_nfc_setting).setOnClickListener(new NfcSettingsClickListener(this, dialog));
        dialog.show();
    }
}
