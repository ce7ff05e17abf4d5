package com.fenterel.nen.fragment;

import android.view.View;

class PayLogoLongClickListener implements View.OnLongClickListener {

    final LNTPayFragment fragment;

    PayLogoLongClickListener(LNTPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.showCopyDialog();
        // Returning false leaves the long click unconsumed, so other handlers still receive it.
        return false;
    }
}
