package com.fenterel.leorio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenterel.leorio.R;
import com.fenterel.leorio.fragment.base.BaseSettingFragment;
import com.fenterel.leorio.util.ErrorToaster;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.PartnerRegisterInfo;
import com.fenterel.leorio.http.model.PartnerRegisterInitInfo;
import com.fenterel.leorio.view.SpinnerLayoutView;
import com.fenterel.leorio.view.TextInputView;
import com.fenterel.ui.task.ProgressTask;

import java.util.Map;

/**
 * Partner registration form. Spinner options come from the server after the activity is created.
 */
public class LeorioSettingPartnerInfoFragment extends BaseSettingFragment {
    private static final String SETTING_PARTNER_INFO = "setting_partner_info";

    SpinnerLayoutView bankCategory;
    SpinnerLayoutView shopCategory;
    SpinnerLayoutView shopCity;
    SpinnerLayoutView shopDistrict;

    Map<String, String[]> addressOptions;

    PartnerRegisterInfo registerInfo;

    /**
     * The fragment must be created with these arguments. onCreateView reads them back, and
     * getArguments() is null without them.
     */
    public static Bundle createArguments(PartnerRegisterInfo info) {
        Bundle args = new Bundle();
        args.putSerializable(SETTING_PARTNER_INFO, info);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_leorio_setting_partner_info, null);
        registerInfo = (PartnerRegisterInfo) getArguments().getSerializable(SETTING_PARTNER_INFO);

        TextInputView shopNameInput = (TextInputView) root.findViewById(R.id.shop_name);
        TextInputView contactNameInput = (TextInputView) root.findViewById(R.id.contact_name);
        TextInputView bankCardOwnerInput = (TextInputView) root.findViewById(R.id.bank_card_owner_name);
        TextInputView bankCardNumberInput = (TextInputView) root.findViewById(R.id.bank_card_number);
        // Card number and saler id use a numeric keyboard.
        bankCardNumberInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        bankCategory = (SpinnerLayoutView) root.findViewById(R.id.bank_category);
        shopCategory = (SpinnerLayoutView) root.findViewById(R.id.shop_category);
        shopDistrict = (SpinnerLayoutView) root.findViewById(R.id.shop_district);
        shopCity = (SpinnerLayoutView) root.findViewById(R.id.shop_city);
        // The listener is attached before any city data exists.
        shopCity.setOnItemSelectedListener(new ShopCitySelectedListener(this));
        TextInputView shopAddressInput = (TextInputView) root.findViewById(R.id.shop_street);
        TextInputView salerIdInput = (TextInputView) root.findViewById(R.id.saler_id);
        salerIdInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        Button nextButton = (Button) root.findViewById(R.id.next_button);

        nextButton.setOnClickListener(new PartnerInfoSubmitListener(this, shopNameInput, contactNameInput, bankCardOwnerInput,
                bankCardNumberInput, shopAddressInput, salerIdInput));

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after the views exist, because onResult writes into the spinners.
        new PartnerInfoInitTask(getActivity()).execute();
    }

    private class PartnerInfoInitTask extends ProgressTask<Void, PartnerRegisterInitInfo> {
        public PartnerInfoInitTask(Context context) {
            super(context);
        }

        @Override
        protected PartnerRegisterInitInfo runTask(Void... params) {
            return PartnerApi.getRegisterInitInfo();
        }

        @Override
        protected void onResult(PartnerRegisterInitInfo result) {
            // Without init data the spinners cannot be filled, so a network error is shown and the
            // activity is closed.
            if (result == null) {
                ErrorToaster.showNetworkError();
                LeorioSettingPartnerInfoFragment.this.getActivity().finish();
            } else {
                bankCategory.setData(result.transferAccountType.options);
                // A default is applied only when it is non-empty. Otherwise the spinner keeps its
                // own initial selection.
                if (!TextUtils.isEmpty(result.transferAccountType.defaultValue)) {
                    bankCategory.setCurrentItem(result.transferAccountType.defaultValue);
                }
                shopCategory.setData(result.category.options);
                if (!TextUtils.isEmpty(result.category.defaultValue)) {
                    shopCategory.setCurrentItem(result.category.defaultValue);
                }
                addressOptions = result.address.options;
                // The keys of addressOptions are the city list, in the map's iteration order.
                shopCity.setData(addressOptions.keySet().toArray(new String[addressOptions.keySet().size()]));
                // defaultValue holds city then district. Both entries are needed, and the district
                // is selected after the city.
                if (result.address.defaultValue != null && result.address.defaultValue.length > 1) {
                    shopCity.setCurrentItem(result.address.defaultValue[0]);
                    shopDistrict.setCurrentItem(result.address.defaultValue[1]);
                }
            }
        }
    }
}
