package com.fenterel.nen.view;

import android.view.View;

class PayViewClickListener implements View.OnClickListener {

    final PayView payView;

    PayViewClickListener(PayView thePayView) {
        payView = thePayView;
    }

    @Override
    public void onClick(View v) {
        // With no couponClickListener set, the click is ignored.
        if (payView.couponClickListener != null) {
            payView.couponClickListener.onCouponClick();
        }
    }
}
