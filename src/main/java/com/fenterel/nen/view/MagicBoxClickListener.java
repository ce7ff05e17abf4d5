package com.fenterel.nen.view;

import android.view.View;

/**
 * Click handler holding a MagicBoxView.
 */
class MagicBoxClickListener implements View.OnClickListener {

    final MagicBoxView magicBoxView;

    MagicBoxClickListener(MagicBoxView theMagicBoxView) {
        magicBoxView = theMagicBoxView;
    }

    @Override
    public void onClick(View v) {
        if (magicBoxView.okListener != null) {
            // 暂不处理
        }
    }
}
