package com.fenterel.nen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.bundle.PayChannelBundles;
import com.fenterel.nen.model.PayChannelOrderImpl;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.view.HelpCenterTextView;
import com.fenterel.nen.view.TitleView;

/**
 * Reads balance, order and channel from the arguments in onAttach, so subclasses can use them in
 * onCreateView.
 */
public class PayResultFragment extends BaseFragment {

    protected String balance;
    protected PayChannelOrderImpl order;
    protected PayChannelId channelId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        balance = PayChannelBundles.getBalance(getArguments());
        order = PayChannelBundles.getPayChannelOrder(getArguments());
        channelId = PayChannelBundles.getPayChannelId(getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title and help button are added only when the layout contains a TitleView with this id.
        if (view != null && view instanceof ViewGroup) {
            TitleView titleView = (TitleView) view.findViewById(NenResources.Id.sds_title_view);
            if (titleView != null) {
                setTitleByChannel(titleView, channelId);
                addHelpCenterText(titleView);
            }
        }
    }

    private void setTitleByChannel(TitleView view, PayChannelId channel) {
        // channel must not be null, because switching on a null enum throws NullPointerException.
        // Channels not listed keep the layout's title.
        switch (channel) {
            case KA_KA_LIAN:
                /** break故意不加 */
            case LING_NAN_TONG:
                view.setTitle(NenResources.String.sds_common_pay);
                break;

            case SDS_POINT:
                view.setTitle(NenResources.String.sds_common_point_pay);
                break;

            default:
                break;
        }
    }

    /**
     * 添加帮助按钮
     */
    private void addHelpCenterText(TitleView view) {
        // Inflated without a parent and appended to the title's right side. Each call adds one
        // more help view.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        HelpCenterTextView helpCenterText = (HelpCenterTextView) inflater.inflate(
                NenResources.Layout.sds_help_center_text_view, null);
        view.addRightView(helpCenterText);
    }
}
