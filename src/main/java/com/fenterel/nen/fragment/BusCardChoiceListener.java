package com.fenterel.nen.fragment;

import android.content.DialogInterface;

import com.fenterel.nen.net.model.BusLine;

import java.util.List;

/**
 * Handles a pick in the bus-card list. `which` indexes busCards, so the list must keep the same
 * order used to build the dialog items.
 */
class BusCardChoiceListener implements DialogInterface.OnClickListener {

    final CardTypeChoiceListener parent;
    final List busCards;

    BusCardChoiceListener(CardTypeChoiceListener parent, List busCards) {
        this.parent = parent;
        this.busCards = busCards;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BusLine busCard = (BusLine) busCards.get(which);
        // If the host activity is not a PayActionListener, no payment starts, but the dialog is
        // still dismissed.
        if (parent.changeCardListener.fragment.getActivity() instanceof BaseFragment.PayActionListener) {
            // Only LING_NAN_TONG lines start a payment, and they pass the fragment's arguments on.
            // Other channels just close the dialog.
            switch (busCard.getChannelId()) {
                case LING_NAN_TONG:
                    ((BaseFragment.PayActionListener) parent.changeCardListener.fragment.getActivity()).onPayAction(BaseFragment.PayItem
                                    .LNT_PAY,
                            parent.changeCardListener.fragment.getArguments(), false);
                    break;
                default:
                    break;
            }
        }
        dialog.dismiss();
    }
}
