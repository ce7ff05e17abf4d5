package com.fenterel.nen.activity;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.fenterel.nen.Resources2;
import com.fenterel.nen.overlay.FlimsyLiesDialog;

/**
 * 项目特化封装
 *
 */
public abstract class NenBaseNfcActivity extends BaseNfcActivity {
    @Override
    protected void onNfcUnavailable() {
        new AlertDialog.Builder(this)
                .setTitle(Resources2.String.sds_no_nfc_dialog_title)
                .setMessage(Resources2.String.sds_no_nfc_dialog_message)
                .setPositiveButton(Resources2.String.sds_common_ok, new FinishOnClickListener(this))
                .create().show();
    }

    @Override
    protected void onNfcDisabled() {
        View view = LayoutInflater.from(this).inflate(Resources2.Layout.sds_enable_nfc_guide, null);
        final FlimsyLiesDialog dialog = new FlimsyLiesDialog.Builder(this)
                .setView(view).build();
        view.findViewById(Resources2.Id.enter_nfc_setting).setOnClickListener(new NfcSettingsClickListener(this, dialog));
        dialog.show();
    }
}
