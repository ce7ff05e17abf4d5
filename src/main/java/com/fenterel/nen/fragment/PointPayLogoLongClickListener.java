package com.fenterel.nen.fragment;

import android.view.View;

class PointPayLogoLongClickListener implements View.OnLongClickListener {
    
    final PointPayFragment fragment;
    
    PointPayLogoLongClickListener(PointPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        fragment.showUdidDialog();
        // Returns false, so the long click stays unconsumed after the dialog opens.
        return false;
    }
}
