package com.fenterel.nen.view;

import android.view.View;

import com.fenterel.nen.net.model.AccountInfo;
import com.fenterel.nen.payment.BusManager;

class BusPayDataListener implements BusManager.BusCallback {

    final BusPayTitleClickListener listener;
    final View view;

    BusPayDataListener(BusPayTitleClickListener busPayTitleClickListener, View v) {
        listener = busPayTitleClickListener;
        view = v;
    }

    @Override
    public void onBusLoaded(AccountInfo accountInfo) {
        if (accountInfo != null) {
            listener.busPayTitleView.showBusChooser(view.getContext(), accountInfo.busLines);
        }
    }
}
