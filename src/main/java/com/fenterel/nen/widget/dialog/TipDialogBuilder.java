package com.fenterel.nen.widget.dialog;

import android.content.Context;

import com.fenterel.nen.dialog.ChoiceDialog;

/**
 * The choice dialog's builder under the name BusPayTitleView uses: a message above the pay channels.
 */
public class TipDialogBuilder extends ChoiceDialog.Builder {
    public TipDialogBuilder(Context context) {
        super(context);
    }
}
