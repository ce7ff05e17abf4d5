package com.fenterel.nen.view;

import android.view.View;

/**
 * Hands the raw, untrimmed coupon text to okListener. The text may be empty.
 */
class CouponSubmitListener implements View.OnClickListener {

    final CouponInputView couponInputView;

    CouponSubmitListener(CouponInputView theCouponInputView) {
        couponInputView = theCouponInputView;
    }

    @Override
    public void onClick(View v) {
        // With no okListener set, the click is ignored.
        if (couponInputView.okListener != null) {
            couponInputView.okListener.onOk(couponInputView.couponEditText.getText().toString());
        }
    }
}
