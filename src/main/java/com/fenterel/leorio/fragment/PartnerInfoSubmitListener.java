package com.fenterel.leorio.fragment;

import android.text.TextUtils;
import android.view.View;

import com.fenterel.base.utils.NumberUtils;
import com.fenterel.leorio.util.Navigator;
import com.fenterel.leorio.http.model.PartnerRegisterInfo;
import com.fenterel.leorio.view.TextInputView;

/**
 * Checks the required partner fields in a fixed order, fills registerInfo and then opens the
 * picture step.
 */
class PartnerInfoSubmitListener implements View.OnClickListener {
    final TextInputView partnerNameInput;
    final TextInputView contactNameInput;
    final TextInputView ownerInput;
    final TextInputView bankCardNumberInput;
    final TextInputView addressDetailInput;
    final TextInputView salerIdInput;
    final LeorioSettingPartnerInfoFragment fragment;

    PartnerInfoSubmitListener(LeorioSettingPartnerInfoFragment fragment,
                              TextInputView partnerNameInput,
                              TextInputView contactNameInput,
                              TextInputView ownerInput,
                              TextInputView bankCardNumberInput,
                              TextInputView addressDetailInput,
                              TextInputView salerIdInput) {
        this.fragment = fragment;
        this.partnerNameInput = partnerNameInput;
        this.contactNameInput = contactNameInput;
        this.ownerInput = ownerInput;
        this.bankCardNumberInput = bankCardNumberInput;
        this.addressDetailInput = addressDetailInput;
        this.salerIdInput = salerIdInput;
    }

    @Override
    public void onClick(View v) {
        // Only the first empty field is flagged on each click, so several gaps need several taps
        // to reveal.
        if (TextUtils.isEmpty(partnerNameInput.getText())) {
            partnerNameInput.setErrorEnable(true);
        } else if (TextUtils.isEmpty(contactNameInput.getText())) {
            contactNameInput.setErrorEnable(true);
        } else if (TextUtils.isEmpty(ownerInput.getText())) {
            ownerInput.setErrorEnable(true);
        } else if (TextUtils.isEmpty(bankCardNumberInput.getText())) {
            bankCardNumberInput.setErrorEnable(true);
        } else if (TextUtils.isEmpty(fragment.bankCategory.getCurrentItem())) {
            fragment.bankCategory.setErrorEnable(true);
        } else if (TextUtils.isEmpty(fragment.shopCategory.getCurrentItem())) {
            fragment.shopCategory.setErrorEnable(true);
        } else if (TextUtils.isEmpty(fragment.shopCity.getCurrentItem())) {
            fragment.shopCity.setErrorEnable(true);
        } else if (TextUtils.isEmpty(fragment.shopDistrict.getCurrentItem())) {
            fragment.shopDistrict.setErrorEnable(true);
        } else if (TextUtils.isEmpty(addressDetailInput.getText())) {
            addressDetailInput.setErrorEnable(true);
        } else {
            fragment.registerInfo.partnerName = partnerNameInput.getText().toString();
            fragment.registerInfo.contactName = contactNameInput.getText().toString();
            // Each submit replaces the transfer account with a new one, so no earlier values carry
            // over.
            fragment.registerInfo.transferAccount = new PartnerRegisterInfo.TransferAccount();
            fragment.registerInfo.transferAccount.owner = ownerInput.getText().toString();
            fragment.registerInfo.transferAccount.name = bankCardNumberInput.getText().toString();
            fragment.registerInfo.transferAccount.type = fragment.bankCategory.getCurrentItem();
            fragment.registerInfo.category = fragment.shopCategory.getCurrentItem();
            // The parts are joined with hyphens, for example "CityA", "DistrictB" and "No. 5" give
            // "CityA-DistrictB-No. 5". A hyphen inside a part is not escaped.
            fragment.registerInfo.address = fragment.shopCity.getCurrentItem() + "-" + fragment.shopDistrict.getCurrentItem() + "-" + addressDetailInput.getText().toString();
            // The saler id is optional: empty or non-numeric input leaves salerId as it was.
            if (NumberUtils.isLong(salerIdInput.getText().toString())) {
                fragment.registerInfo.salerId = Long.parseLong(salerIdInput.getText().toString());
            }
            // This is reached only when every required field and picker is filled.
            Navigator.openPartnerPictureSetting(fragment.getActivity(), fragment.registerInfo);
        }
    }
}
