package com.fenterel.nen.fragment;

import android.view.View;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.dialog.ChoiceDialog;

/**
 * Opens the card-type choice. The item order here (bus card, then bank card) fixes the indices
 * that CardTypeChoiceListener switches on.
 */
class ChangeCardClickListener implements View.OnClickListener {

    final LNTPayFragment fragment;

    ChangeCardClickListener(LNTPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new ChoiceDialog.Builder(fragment.getActivity())
                .setTitle(NenResources.String.sds_change_card_dialog_title)
                .setItems(new String[]{fragment.getString(NenResources.String.sds_common_bus_card), fragment.getString(NenResources.String.sds_common_bank_card)})
                .setOnItemCheckedListener(new CardTypeChoiceListener(this))
                .build()
                .show();
    }
}
