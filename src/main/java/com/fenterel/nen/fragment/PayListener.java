package com.fenterel.nen.fragment;

import com.fenterel.nen.view.PayView;

/**
 * Forwards a coupon tap on the pay view to the fragment's coupon input.
 */
class PayListener implements PayView.CouponClickListener {

    final LNTPayFragment fragment;

    PayListener(LNTPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCouponClick() {
        fragment.showCouponInput();
    }
}
