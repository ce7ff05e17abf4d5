package com.fenterel.leorio.fragment;

import android.view.View;

class PhoneNumberActionClickListener implements View.OnClickListener {
    final LeorioSettingPhoneNumberFragment fragment;

    PhoneNumberActionClickListener(LeorioSettingPhoneNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // REGISTER verifies the code and LOGIN logs in; any other action does nothing.
        switch (fragment.action) {
            case REGISTER:
                // Both tasks take the phone number first and the check code second.
                fragment.new VerifyCodeTask(fragment.getActivity()).execute(
                        fragment.phoneInput.getText().toString(),
                        fragment.checkCodeInput.getText().toString());
                break;
            case LOGIN:
                fragment.new LoginTask(fragment.getActivity()).execute(
                        fragment.phoneInput.getText().toString(),
                        fragment.checkCodeInput.getText().toString());
                break;
        }
    }
}
