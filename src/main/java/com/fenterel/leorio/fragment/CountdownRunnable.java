package com.fenterel.leorio.fragment;

import com.fenterel.base.utils.PhoneUtils;
import com.fenterel.leorio.R;

/**
 * Counts down once a second on the check code button, then restores it.
 */
class CountdownRunnable implements Runnable {
    final int[] counter;
    final LeorioSettingPhoneNumberFragment fragment;

    CountdownRunnable(LeorioSettingPhoneNumberFragment fragment, int[] counter) {
        this.fragment = fragment;
        this.counter = counter;
    }

    @Override
    public void run() {
        // Once the fragment is detached, nothing is posted again and the countdown ends.
        if (fragment.getActivity() != null) {
            // It decrements before showing, so a start of 60 shows 59 down to 0 and resets on the
            // next tick.
            counter[0]--;
            if (counter[0] < 0) {
                fragment.isCountingDown = false;
                // The button comes back enabled only if the current phone input is valid.
                fragment.getCheckCodeButton.setEnabled(PhoneUtils.isValidPhone(fragment.phoneInput.getText().toString()));
                fragment.getCheckCodeButton.setText(R.string.get_phone_check_code);
            } else {
                fragment.getCheckCodeButton.setText(fragment.getString(R.string.phone_sending_check_code_message, counter[0]));
                fragment.getCheckCodeButton.postDelayed(this, 1000);
            }
        }
    }
}
