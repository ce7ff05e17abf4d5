package com.fenterel.leorio.fragment;

import android.view.View;

import com.fenterel.nen.dialog.DialogHelper;

/**
 * The options must list camera first and gallery second to match the choice listener's indexes.
 */
class PictureSourceClickListener implements View.OnClickListener {
    final String[] options;
    final LeorioSettingPartnerPictureFragment fragment;

    PictureSourceClickListener(LeorioSettingPartnerPictureFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(final View v) {
        final DialogHelper.Builder builder = new DialogHelper.Builder(fragment.getActivity());
        builder.setItems(options);
        // The clicked view decides which picture slot the choice fills.
        builder.setItemClickListener(new PictureSourceChoiceListener(this, v));
        builder.create().show();
    }
}
