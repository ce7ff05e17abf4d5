package com.fenterel.leorio.fragment;

import android.view.View;

class ResultRetryClickListener implements View.OnClickListener {
    final LeorioSettingResultFragment fragment;

    ResultRetryClickListener(LeorioSettingResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}
