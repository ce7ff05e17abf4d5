package com.fenterel.leorio.fragment;

import android.view.View;

class ResultBackClickListener implements View.OnClickListener {
    final LeorioSettingResultFragment fragment;

    ResultBackClickListener(LeorioSettingResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The back button of the result screen hands over to the fragment's finishActivity.
        fragment.finishActivity();
    }
}
