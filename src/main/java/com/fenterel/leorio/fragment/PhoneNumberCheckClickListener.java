package com.fenterel.leorio.fragment;

import android.view.View;

import com.fenterel.base.utils.PhoneUtils;
import com.fenterel.leorio.R;

class PhoneNumberCheckClickListener implements View.OnClickListener {
    final LeorioSettingPhoneNumberFragment fragment;

    PhoneNumberCheckClickListener(LeorioSettingPhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A code is requested only for a valid number; otherwise the input shows an error and
        // nothing is sent.
        if (!PhoneUtils.isValidPhone(fragment.phoneInput.getText().toString())) {
            fragment.phoneInput.setError(fragment.getString(R.string.phone_number_error));
        } else {
            fragment.new SendCodeTask(fragment.getActivity()).execute(fragment.phoneInput.getText().toString());
        }
    }
}
