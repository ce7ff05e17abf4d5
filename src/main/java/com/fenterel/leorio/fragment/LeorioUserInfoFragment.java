package com.fenterel.leorio.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterel.leorio.PartnerPrefs;
import com.fenterel.leorio.R;
import com.fenterel.leorio.http.PartnerApi;
import com.fenterel.leorio.http.model.PartnerUserInfo;
import com.fenterel.leorio.util.ErrorToaster;
import com.fenterel.leorio.view.LeorioTitleView;
import com.fenterel.ui.fragment.NetworkReloadFragment;

/**
 * 商家账号
 */
public class LeorioUserInfoFragment extends NetworkReloadFragment<Void, PartnerUserInfo> {

    /**
     * Returned by getContentView as the view that holds the loaded account details.
     */
    private View partnerInfoContainer;
    private TextView partnerIdView;
    private TextView partnerNameView;
    private TextView salerNameView;
    private TextView salerIdView;
    private TextView salerTelView;
    ImageView sellerAvatarView;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leorio_user_info, null);
        LeorioTitleView titleView = (LeorioTitleView) view.findViewById(R.id.title_bar);
        titleView.getLogo().setVisibility(View.GONE);
        titleView.setTitle(getString(R.string.shopping_setting));

        partnerInfoContainer = view.findViewById(R.id.partner_user_info_container);

        partnerIdView = (TextView) view.findViewById(R.id.partner_id);
        partnerNameView = (TextView) view.findViewById(R.id.shopping_num_label);
        salerNameView = (TextView) view.findViewById(R.id.saler_name);
        salerIdView = (TextView) view.findViewById(R.id.saler_id);
        salerTelView = (TextView) view.findViewById(R.id.saler_tel);

        sellerAvatarView = (ImageView) view.findViewById(R.id.seller_avatar);

        TextView helper = (TextView) view.findViewById(R.id.helper);
        // LinkMovementMethod makes the links in the helper and feedback texts respond to taps.
        helper.setMovementMethod(LinkMovementMethod.getInstance());
        TextView feedBack = (TextView) view.findViewById(R.id.feed_back);
        feedBack.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    /**
     * Fills the text fields immediately and leaves the avatar to its own task.
     */
    private void showUserInfo(PartnerUserInfo info) {
        partnerIdView.setText(String.valueOf(info.partnerId));
        partnerNameView.setText(info.partnerName);
        salerNameView.setText(info.salerName);
        salerIdView.setText(String.valueOf(info.salerId));
        salerTelView.setText(info.salerPhone);
        new AvatarLoadTask(this, info).execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the activity exists, and again each time reload is clicked.
        startLoading();
    }

    @Override
    protected void onReloadClicked() {
        startLoading();
    }

    @Override
    protected View getContentView() {
        return partnerInfoContainer;
    }

    @Override
    protected PartnerUserInfo loadData(Void... params) {
        // The partner id is stored as a decimal string by the login and register flows and parsed
        // back here. A non-numeric value throws NumberFormatException.
        return PartnerApi.getPartnerInfo(Long.parseLong(PartnerPrefs.getPartnerId()));
    }

    @Override
    protected void onDataLoaded(PartnerUserInfo userInfo) {
        // A null result counts as a network failure and shows the reload view so the user can
        // retry.
        if (userInfo == null) {
            ErrorToaster.showNetworkError();
            showReloadView();
        } else {
            showUserInfo(userInfo);
        }
    }

}
