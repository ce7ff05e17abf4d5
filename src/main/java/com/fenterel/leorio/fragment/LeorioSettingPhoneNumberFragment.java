package com.fenterel.leorio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenterel.base.utils.CollectionUtils;
import com.fenterel.leorio.R;
import com.fenterel.leorio.fragment.base.BaseSettingFragment;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.PartnerInfo;
import com.fenterel.leorio.http.model.PartnerLoginResult;
import com.fenterel.leorio.http.model.PartnerRegisterInfo;
import com.fenterel.leorio.http.model.SendPhoneVerifyCodeResultModel;
import com.fenterel.leorio.http.model.VerifyPhoneVerifyCodeResultModel;
import com.fenterel.leorio.util.ErrorToaster;
import com.fenterel.leorio.util.Navigator;
import com.fenterel.leorio.view.TextInputView;
import com.fenterel.nen.dialog.AlertBuilder;
import com.fenterel.ui.task.ProgressTask;

/**
 * 新用户绑定
 */
public class LeorioSettingPhoneNumberFragment extends BaseSettingFragment {

    /**
     * Static so the 60-second resend wait survives the fragment being recreated. All instances in
     * the process share it.
     */
    private static long lastCodeSentTime;

    TextInputView phoneInput;
    TextInputView checkCodeInput;
    Button getCheckCodeButton;
    boolean isCountingDown;
    UserSettingAction action;

    public static LeorioSettingPhoneNumberFragment newInstance(UserSettingAction action) {
        LeorioSettingPhoneNumberFragment fragment = new LeorioSettingPhoneNumberFragment();
        Bundle arg = new Bundle();
        // Stored by name and read back with valueOf, so it must stay a constant of
        // UserSettingAction.
        arg.putString("setting_action", action.name());
        fragment.setArguments(arg);
        return fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leorio_setting_phone_number, null);

        action = UserSettingAction.valueOf(getArguments().getString("setting_action"));

        phoneInput = (TextInputView) rootView.findViewById(R.id.phone_number);
        checkCodeInput = (TextInputView) rootView.findViewById(R.id.phone_check_code);
        getCheckCodeButton = (Button) rootView.findViewById(R.id.get_check_code_button);
        Button nextButton = (Button) rootView.findViewById(R.id.next_button);

        phoneInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        checkCodeInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        //侦听输入内容
        phoneInput.getEditText().addTextChangedListener(new PhoneInputWatcher(this));
        checkCodeInput.getEditText().addTextChangedListener(new CheckCodeWatcher(this, nextButton));

        // Resumes an unfinished wait. For example, 15,400 ms after sending, the integer division
        // gives 15 and the countdown restarts at 45 seconds.
        if (System.currentTimeMillis() - lastCodeSentTime < 60000L) {
            int waitTimeLeft = Math.round(60L - (System.currentTimeMillis() - lastCodeSentTime) / 1000L);
            startCountdown(waitTimeLeft);
        }

        getCheckCodeButton.setOnClickListener(new PhoneNumberCheckClickListener(this));
        nextButton.setOnClickListener(new PhoneNumberActionClickListener(this));

        return rootView;
    }

    /**
     * The one-element array lets the posted runnable decrement the remaining seconds in place.
     */
    private void startCountdown(int secondsLeft) {
        getCheckCodeButton.setEnabled(false);
        isCountingDown = true;
        final int[] countDownSecondsLeft = {secondsLeft};
        getCheckCodeButton.post(new CountdownRunnable(this, countDownSecondsLeft));
    }

    class SendCodeTask extends ProgressTask<String, SendPhoneVerifyCodeResultModel> {

        public SendCodeTask(Context context) {
            super(context);
        }

        @Override
        protected String getMessage() {
            return LeorioSettingPhoneNumberFragment.this.getString(R.string.phone_check_code_sending);
        }

        @Override
        protected SendPhoneVerifyCodeResultModel runTask(String... params) {
            String phone = params[0];
            // An empty phone skips the request and returns null, which onResult reports as a
            // network error.
            return TextUtils.isEmpty(phone) ? null : PartnerApi.sendPhoneVerifyCode(phone);
        }

        @Override
        protected void onResult(SendPhoneVerifyCodeResultModel result) {
            if (result == null) {
                ErrorToaster.showNetworkError();
            } else if (LeorioSettingPhoneNumberFragment.this.getActivity() != null) {
                if (!result.isSendSuccess()) {
                    phoneInput.setError(result.description);
                } else {
                    // The send time is recorded before the countdown so a recreated fragment
                    // resumes the remaining wait.
                    lastCodeSentTime = System.currentTimeMillis();
                    startCountdown(60);
                }
            }
        }
    }

    class VerifyCodeTask extends ProgressTask<String, VerifyPhoneVerifyCodeResultModel> {

        public VerifyCodeTask(Context context) {
            super(context);
        }

        @Override
        protected String getMessage() {
            return LeorioSettingPhoneNumberFragment.this.getString(R.string.phone_check_code_checking);
        }

        @Override
        protected VerifyPhoneVerifyCodeResultModel runTask(String... params) {
            String phone = params[0];
            String code = params[1];
            return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) ? PartnerApi.verifyPhoneVerifyCode(phone, code) : null;
        }

        @Override
        protected void onResult(VerifyPhoneVerifyCodeResultModel result) {
            if (result == null) {
                ErrorToaster.showNetworkError();
                return;
            }

            //noinspection ConstantConditions
            if (LeorioSettingPhoneNumberFragment.this.getActivity() != null) {
                if (!result.isVerifySuccess()) {
                    checkCodeInput.setError(result.description);
                } else {
                    // Registration starts from the phone number the server returned, not the text
                    // typed in the field.
                    PartnerRegisterInfo registerInfo = new PartnerRegisterInfo();
                    registerInfo.contactPhone = result.phone;
                    Navigator.openPartnerInfoSetting(LeorioSettingPhoneNumberFragment.this.getActivity(), registerInfo);
                }
            }
        }
    }

    class LoginTask extends ProgressTask<String, PartnerLoginResult> {

        public LoginTask(Context context) {
            super(context);
        }

        @Override
        protected String getMessage() {
            return LeorioSettingPhoneNumberFragment.this.getString(R.string.phone_check_code_checking);
        }

        @Override
        protected PartnerLoginResult runTask(String... params) {
            String phone = params[0];
            String code = params[1];
            // Both fields are required. Either one empty yields null and the network error toast.
            return TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) ? null : PartnerApi.loginPartner(phone, code);
        }

        @Override
        protected void onResult(PartnerLoginResult result) {
            if (result == null) {
                ErrorToaster.showNetworkError();
                return;
            }

            if (LeorioSettingPhoneNumberFragment.this.getActivity() == null) {
                return;
            }

            // Failure shows the server message, an empty payload means the phone is bound to no
            // partner, several partners prompt a choice, and exactly one logs in directly.
            if (!result.success) {
                checkCodeInput.setError(result.error.errorMessage);
            } else if (CollectionUtils.isEmpty(result.payload)) {
                phoneInput.setError(LeorioSettingPhoneNumberFragment.this.getString(R.string.phone_unbind_partner));
            } else if (result.payload.size() > 1) {
                if (LeorioSettingPhoneNumberFragment.this.getActivity() != null) {
                    AlertBuilder.Builder builder = new AlertBuilder.Builder(LeorioSettingPhoneNumberFragment.this.getActivity());
                    String[] partnerNames = new String[result.payload.size()];
                    for (int i = 0; i < result.payload.size(); i++) {
                        partnerNames[i] = result.payload.get(i).partnerName;
                    }
                    builder.setItems(partnerNames)
                            .setTitle(R.string.please_select_partner)
                            .setOnItemClickListener(new LoginResultChoiceListener(this, result)).create().show();
                }
            } else {
                saveLoginInfo(result.payload.get(0));
            }
        }

        void saveLoginInfo(PartnerInfo info) {
            com.fenterel.leorio.PartnerPrefs.setPartnerId(String.valueOf(info.partnerId));
            // String.valueOf turns a null name into the text "null" in the stored preferences.
            com.fenterel.leorio.PartnerPrefs.setPartnerName(String.valueOf(info.partnerName));
            Navigator.openSettingResult(LeorioSettingPhoneNumberFragment.this.getActivity(), LeorioSettingResultFragment.SettingResult.LOGIN_SUCCESS);
        }
    }

    public enum UserSettingAction {
        LOGIN, REGISTER
    }

}
