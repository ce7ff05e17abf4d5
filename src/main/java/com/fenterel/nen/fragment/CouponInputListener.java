package com.fenterel.nen.fragment;

import android.text.TextUtils;

import com.fenterel.nen.overlay.FlimsyLiesDialog;
import com.fenterel.nen.view.CouponInputView;

class CouponInputListener implements CouponInputView.OkClickListener {

    final LNTPayFragment fragment;
    final FlimsyLiesDialog dialog;

    CouponInputListener(LNTPayFragment fragment, FlimsyLiesDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onOk(String couponCode) {
        // The input dialog closes on OK even when the code is empty. Only a non-empty code starts
        // a CouponCheckTask.
        dialog.dismiss();
        if (!TextUtils.isEmpty(couponCode)) {
            // 输入非空优惠码
            fragment.new CouponCheckTask(couponCode).execute();
        }
    }
}
