package com.fenterel.leorio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenterel.leorio.R;
import com.fenterel.leorio.fragment.base.BaseSettingFragment;

/**
 * Settings entry page. Login and register each get a listener holding this fragment.
 */
public class LeorioSettingFragment extends BaseSettingFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_leorio_setting, null);
        View loginView = root.findViewById(R.id.user_action_login_view);
        View registerView = root.findViewById(R.id.user_action_register_view);

        loginView.setOnClickListener(new LoginClickListener(this));
        registerView.setOnClickListener(new RegisterClickListener(this));

        return root;
    }
}
