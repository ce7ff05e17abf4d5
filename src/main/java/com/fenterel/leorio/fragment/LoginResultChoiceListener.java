package com.fenterel.leorio.fragment;

import android.content.DialogInterface;

import com.fenterel.leorio.http.model.PartnerLoginResult;
import com.fenterel.nen.dialog.DialogHelper;

/**
 * Saves the login entry picked from a list.
 */
class LoginResultChoiceListener implements DialogHelper.ItemClickListener {
    final PartnerLoginResult result;
    final LeorioSettingPhoneNumberFragment.LoginTask task;

    LoginResultChoiceListener(LeorioSettingPhoneNumberFragment.LoginTask task, PartnerLoginResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int position, boolean isChecked) {
        // The position indexes result.payload, so the dialog items must follow payload order.
        task.saveLoginInfo(result.payload.get(position));
        dialog.dismiss();
    }
}
