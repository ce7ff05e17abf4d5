package com.fenterel.nen.dialog.tip;

import android.content.Context;

import com.fenterel.nen.dialog.ChoiceDialog;

/**
 * The choice dialog's builder under the name the change-card flow uses: tips above the bus cards.
 */
public class TipDialogBuilder extends ChoiceDialog.Builder {
    public TipDialogBuilder(Context context) {
        super(context);
    }
}
