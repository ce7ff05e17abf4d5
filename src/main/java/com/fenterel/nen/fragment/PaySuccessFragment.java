package com.fenterel.nen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.view.PaySuccessCustomView;
import com.fenterel.nen.payment.PayStateHolder;
import com.fenterel.nen.view.PaySuccessView;

import java.lang.ref.WeakReference;

/**
 * Shows the host's custom success view when the pay callback supplies one, otherwise the built-in
 * PaySuccessView.
 */
public class PaySuccessFragment extends PayResultFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(NenResources.Layout.sds_fragment_pay_success, null);
        // 可以自定义成功界面
        if (PayStateHolder.getInstance().getPayCallback() != null) {
            // The returned object must be a View that also implements PaySuccessCustomView, or a
            // cast throws ClassCastException.
            View payCallbackView = (View) PayStateHolder.getInstance().getPayCallback().onBindPaySuccessView(getActivity());
            if (payCallbackView != null) {
                // 加载这个自定义View
                LinearLayout customViewContainer =
                        (LinearLayout) rootView.findViewById(NenResources.Id.pay_success_view_container);
                // Clears the container so the custom view replaces the default content.
                customViewContainer.removeAllViews();
                customViewContainer.addView(payCallbackView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // 绑定
                ((PaySuccessCustomView) payCallbackView).setActivityContext(new WeakReference<Context>(getActivity()));
                ((PaySuccessCustomView) payCallbackView).bindData(channelId, order, balance);
                // Returning early leaves the default PaySuccessView unbound.
                return rootView;
            }
        }
        // 加载默认的支付成功页面
        PaySuccessView paySuccessView = (PaySuccessView) rootView.findViewById(NenResources.Id.sds_pay_success_view);
        paySuccessView.showSuccess(channelId, order, balance);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
