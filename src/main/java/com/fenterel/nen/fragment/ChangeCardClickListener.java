package com.fenterel.nen.fragment;

import android.view.View;

import com.fenterel.nen.R2;
import com.fenterel.nen.dialog.ChoiceDialog;

class ChangeCardClickListener implements View.OnClickListener {

    final LNTPayFragment fragment;

    ChangeCardClickListener(LNTPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new ChoiceDialog.Builder(fragment.getActivity())
                .setTitle(R2.string.sds_change_card_dialog_title)
                .setItems(new String[]{fragment.getString(R2.string.sds_common_bus_card), fragment.getString(R2.string.sds_common_bank_card)})
                .setOnItemCheckedListener(new CardTypeChoiceListener(this))
                .build()
                .show();
    }
}
