package com.fenterel.nen.fragment;

import android.view.View;

class QueryBackClickListener implements View.OnClickListener {


    final QueryFragment fragment;

    QueryBackClickListener(QueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Back from the result view returns to the card reader. Back from the reader closes the
        // activity.
        if (fragment.hasResult()) {
            fragment.showCardView();
        } else {
            fragment.getActivity().finish();
        }
    }
}
