package com.fenterel.nen.view;

import android.app.Activity;
import android.view.View;

import com.fenterel.nen.fragment.BaseFragment;

/**
 * Starts KKL_PAY without an order bundle. Does nothing unless the context is an Activity
 * implementing PayActionListener.
 */
class BusPayTitleFragmentListener implements View.OnClickListener {

    final BusPayTitleView busPayTitleView;

    BusPayTitleFragmentListener(BusPayTitleView theBusPayTitleView) {
        busPayTitleView = theBusPayTitleView;
    }

    @Override
    public void onClick(View v) {
        // A context that only wraps the Activity fails this check, so the click is ignored.
        if (busPayTitleView.getContext() instanceof Activity) {
            Activity activity = (Activity) busPayTitleView.getContext();
            if (activity instanceof BaseFragment.PayActionListener) {
                ((BaseFragment.PayActionListener) activity).onPayAction(BaseFragment.PayItem.KKL_PAY, null, false);
            }
        }
    }
}
