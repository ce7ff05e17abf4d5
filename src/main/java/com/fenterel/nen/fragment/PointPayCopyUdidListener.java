package com.fenterel.nen.fragment;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.overlay.FlimsyLiesDialog;

/**
 * Udid 复制到剪切板
 * Udid copier listener
 */
class PointPayCopyUdidListener implements View.OnClickListener {

    final PointPayFragment fragment;
    final FlimsyLiesDialog dialog;
    final TextView udidView;

    PointPayCopyUdidListener(PointPayFragment fragment, FlimsyLiesDialog dialog, TextView udidView) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.udidView = udidView;
    }

    /**
     * Needs API 11. showUdidDialog attaches this listener only from HONEYCOMB on and hides the
     * copy button otherwise.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so the toast is the only confirmation of the copy.
        dialog.dismiss();
        ClipboardManager clipboardManager = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the dialog's message text (device model and SDK version) under the label "udid".
        ClipData clipData = ClipData.newPlainText("udid", udidView.getText());
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(fragment.getActivity(), NenResources.String.sds_magix_box_copied, Toast.LENGTH_SHORT).show();
    }
}
