package com.fenterel.nen.view;

import android.view.View;

import com.fenterel.nen.net.model.BusPassList;
import com.fenterel.nen.payment.BusManager;

/**
 * Shows the bus chooser once the requested list arrives. A null list is dropped: no chooser, no
 * retry.
 */
class BusPayDataListener implements BusManager.BusCallback {

    final BusPayTitleClickListener listener;
    final View view;

    BusPayDataListener(BusPayTitleClickListener busPayTitleClickListener, View v) {
        listener = busPayTitleClickListener;
        view = v;
    }

    @Override
    public void onBusLoaded(BusPassList busPasses) {
        if (busPasses != null) {
            // Uses the context of the view that was clicked, captured when the request was made.
            listener.busPayTitleView.showBusChooser(view.getContext(), busPasses.busLines);
        }
    }
}
