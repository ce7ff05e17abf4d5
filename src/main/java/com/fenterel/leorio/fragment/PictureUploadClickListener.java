package com.fenterel.leorio.fragment;

import android.view.View;

class PictureUploadClickListener implements View.OnClickListener {
    final LeorioSettingPartnerPictureFragment fragment;

    PictureUploadClickListener(LeorioSettingPartnerPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A new task is built per click because an AsyncTask executes only once.
        fragment.new PictureUploadTask().execute();
    }
}
