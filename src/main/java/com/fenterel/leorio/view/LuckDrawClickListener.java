package com.fenterel.leorio.view;

import android.view.View;

import com.fenterel.leorio.http.model.LuckDrawModel;

/**
 * Starts a lucky draw for the given model on the pay success view.
 */
class LuckDrawClickListener implements View.OnClickListener {
    final SdsPaySuccessView paySuccessView;
    final LuckDrawModel model;

    LuckDrawClickListener(SdsPaySuccessView paySuccessView, LuckDrawModel model) {
        this.paySuccessView = paySuccessView;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Each click starts a new task with the same model; nothing here blocks repeated clicks.
        paySuccessView.new LuckDrawTask(model).execute();
    }
}
