package com.fenterel.leorio.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenterel.leorio.R;
import com.fenterel.leorio.activity.DetailFragmentsActivity;
import com.fenterel.leorio.fragment.base.BaseSettingFragment;
import com.fenterel.leorio.view.LeorioTitleView;

/**
 * 新用户绑定结果显示界面
 */
public class LeorioSettingResultFragment extends BaseSettingFragment implements DetailFragmentsActivity.KeyEventHandler {

    /**
     * The result is stored by name and read back with valueOf, so the key and name must match a
     * SettingResult constant.
     */
    public static LeorioSettingResultFragment newInstance(SettingResult lastSettingResult) {
        LeorioSettingResultFragment fragment = new LeorioSettingResultFragment();
        Bundle arg = new Bundle();
        arg.putString("setting_result", lastSettingResult.name());
        fragment.setArguments(arg);
        return fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leorio_setting_result, null);

        SettingResult result = SettingResult.valueOf(getArguments().getString("setting_result"));

        TextView displayString = (TextView) rootView.findViewById(R.id.display_string);
        Button backButton = (Button) rootView.findViewById(R.id.back_button);
        LeorioTitleView titleBar = (LeorioTitleView) rootView.findViewById(R.id.title_bar);

        // Only the message differs between results; both share the same back handling.
        switch (result) {
            case LOGIN_SUCCESS:
                displayString.setText(R.string.partner_login_success);
                break;

            case REGISTER_SUCCESS:
                displayString.setText(R.string.partner_register_success);
                break;
        }

        // The back button and the title bar's back view both finish the activity.
        ResultBackClickListener onClickListener = new ResultBackClickListener(this);
        backButton.setOnClickListener(onClickListener);
        titleBar.getBackView().setOnClickListener(onClickListener);

        return rootView;
    }

    /**
     * Back finishes the whole host activity, so the earlier setting steps are not shown again
     * after success.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                return true;

            default:
                return false;
        }
    }

    final void finishActivity() {
        getActivity().finish();
    }

    public enum SettingResult {
        LOGIN_SUCCESS, REGISTER_SUCCESS
    }

}
