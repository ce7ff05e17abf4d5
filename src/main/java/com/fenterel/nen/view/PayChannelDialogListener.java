package com.fenterel.nen.view;

import android.content.Context;
import android.content.DialogInterface;

import com.fenterel.nen.fragment.BaseFragment;
import com.fenterel.nen.net.model.BusLine;

import java.util.List;

/**
 * Starts payment for the channel picked from the dialog.
 */
class PayChannelDialogListener implements DialogInterface.OnClickListener {

    final BusPayTitleView busPayTitleView;
    final List channels;
    final Context context;

    PayChannelDialogListener(BusPayTitleView theBusPayTitleView, List theChannels, Context theContext) {
        busPayTitleView = theBusPayTitleView;
        channels = theChannels;
        context = theContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes channels, so every element must be a BusLine.
        BusLine busLine = (BusLine) channels.get(which);
        if (context instanceof BaseFragment.PayActionListener) {
            // Only LING_NAN_TONG and KA_KA_LIAN start a payment. Any other channel just closes the
            // dialog.
            switch (busLine.getChannelId()) {
                case LING_NAN_TONG:
                    ((BaseFragment.PayActionListener) context).onPayAction(BaseFragment.PayItem.LNT_PAY, busPayTitleView.orderBundle, false);
                    break;
                case KA_KA_LIAN:
                    ((BaseFragment.PayActionListener) context).onPayAction(BaseFragment.PayItem.KKL_PAY, busPayTitleView.orderBundle, false);
                    break;
            }
        }
        // Runs on every path, including when the context is not a PayActionListener.
        dialog.dismiss();
    }
}
