package com.fenterel.nen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenterel.nen.NenResources;
import com.fenterel.nen.view.PayFailedView;

/**
 * balance, order and channelId are filled from arguments in PayResultFragment.onAttach, which runs
 * before onCreateView.
 */
public class PayFailedFragment extends PayResultFragment {

    private PayFailedView payFailedView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(NenResources.Layout.sds_fragment_pay_failed, null);
        payFailedView = (PayFailedView) rootView.findViewById(NenResources.Id.sds_pay_failed_view);
        // With no order in the arguments, the failure view is left without details.
        if (order != null) {
            payFailedView.showFailure(channelId, order.responseMessage, balance);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
