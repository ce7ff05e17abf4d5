package com.fenterel.nen.fragment;

import android.content.DialogInterface;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.dialog.ChoiceDialog;
import com.fenterel.nen.dialog.tip.TipDialogBuilder;
import com.fenterel.nen.net.model.BusLine;
import com.fenterel.nen.payment.BusManager;

import java.util.List;

/**
 * Handles the card-type choice. Index 0 is bus card and 1 is bank card, matching the item order
 * set in ChangeCardClickListener.
 */
class CardTypeChoiceListener implements ChoiceDialog.OnItemCheckedListener {

    final ChangeCardClickListener changeCardListener;

    CardTypeChoiceListener(ChangeCardClickListener changeCardListener) {
        this.changeCardListener = changeCardListener;
    }

    @Override
    public void onItemChecked(DialogInterface dialog, int which, boolean isChecked) {
        // Unchecking an item does nothing and leaves the dialog open.
        if (isChecked) {
            switch (which) {
                case 0:
                    List<BusLine> busCards = BusManager.getInstance().getBusList().busLines;
                    // Dialog item i is busCards.get(i), with item 0 preselected.
                    // BusCardChoiceListener relies on this matching order.
                    CharSequence[] cards = new CharSequence[busCards.size()];
                    for (int i = 0; i < busCards.size(); i++) {
                        cards[i] = busCards.get(i).getName();
                    }
                    new TipDialogBuilder(changeCardListener.fragment.getActivity())
                            .setTips(NenResources.String.sds_chose_bus_dialog_tips)
                            .setTitle(NenResources.String.sds_chose_bus_dialog_title)
                            .setItems(cards, 0, new BusCardChoiceListener(this, busCards))
                            .build()
                            .show();
                    break;
                case 1:
                    if (changeCardListener.fragment.getActivity() instanceof BaseFragment.PayActionListener) {
                        ((BaseFragment.PayActionListener) changeCardListener.fragment.getActivity()).onPayAction(BaseFragment.PayItem
                                .KKL_PAY, null, false);
                    }
                    break;
            }
            // The dialog is dismissed for any checked index, including ones outside 0 and 1.
            dialog.dismiss();
        }
    }
}
