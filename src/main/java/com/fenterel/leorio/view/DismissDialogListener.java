package com.fenterel.leorio.view;

import android.content.DialogInterface;

/**
 * Dialog button listener that only dismisses the dialog; the owning task is kept but not used
 * here.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final AccountDetailView.WithdrawTask owner;

    DismissDialogListener(AccountDetailView.WithdrawTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
