package com.fenterel.nen.view;

import android.view.View;

import com.fenterel.nen.fragment.BaseFragment;

/**
 * Opens HELP_CENTER through the view's context. Does nothing if that context is not a
 * PayActionListener.
 */
class HelpCenterClickListener implements View.OnClickListener {

    final HelpCenterTextView helpCenterTextView;

    HelpCenterClickListener(HelpCenterTextView theHelpCenterTextView) {
        helpCenterTextView = theHelpCenterTextView;
    }

    @Override
    public void onClick(View v) {
        if (helpCenterTextView.getContext() instanceof BaseFragment.PayActionListener) {
            ((BaseFragment.PayActionListener) helpCenterTextView.getContext()).onPayAction(BaseFragment.PayItem.HELP_CENTER, null, true);
        }
    }
}
