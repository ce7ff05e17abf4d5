package com.fenterel.nen.view;

import android.app.Activity;
import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

    final TitleView titleView;

    TitleBackClickListener(TitleView theTitleView) {
        titleView = theTitleView;
    }

    @Override
    // 点击返回按钮，默认是返回键： 返回自己所在的Activity
    public void onClick(View v) {
        // Finishes the hosting Activity. Does nothing if the context is not an Activity.
        if (titleView.getContext() != null && titleView.getContext() instanceof Activity) {
            Activity activity = (Activity) titleView.getContext();
            activity.finish();
        }
    }
}
