package com.fenterel.leorio.view;

import android.view.View;

/**
 * Expands the pay success view. The change goes one way: nothing here collapses it again.
 */
class PaySuccessClickListener implements View.OnClickListener {
    final SdsPaySuccessView view;

    PaySuccessClickListener(SdsPaySuccessView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.collapsedView.setVisibility(View.GONE);
        view.expandedView.setVisibility(View.VISIBLE);
    }
}
