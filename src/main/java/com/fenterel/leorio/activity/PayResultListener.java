package com.fenterel.leorio.activity;

import android.app.ProgressDialog;
import android.util.Log;

import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.leorio.view.SdsPaySuccessView;
import com.fenterel.nen.api.callback.OnPayCompleteListener;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PayResult;

import java.util.concurrent.FutureTask;

/**
 * Hands the post-payment work for a PayResult to the thread pool. The arrays are shared one-slot
 * holders: tasks[0] is the membership lookup and progressDialogs[0] is the dialog to close.
 */
class PayResultListener implements OnPayCompleteListener {
    private static final String TAG = "LeorioActivity";

    final LeorioActivity.PayTask payTask;
    final SdsPaySuccessView successView;
    final ProgressDialog[] progressDialogs;
    final FutureTask<Boolean>[] tasks;

    PayResultListener(LeorioActivity.PayTask payTask, FutureTask<Boolean>[] tasks, SdsPaySuccessView success, ProgressDialog[] dialogs) {
        this.payTask = payTask;
        this.tasks = tasks;
        this.successView = success;
        this.progressDialogs = dialogs;
    }

    @Override
    public void onPayComplete(PayResult result) {
        // A null result, a result without an order, or a non-200 status is only logged. No task is
        // queued, so this listener leaves the progress dialog and the subsidy untouched in those
        // cases.
        if (result != null) {
            final Order order = result.getOrder();
            if (order == null) {
                Log.v(TAG, "order null: " + result.getStatusCode());
            } else if (result.getStatusCode() != 200) {
                Log.v(TAG, "network error: " + result.getStatusCode());
            } else {
                if (result.getResponseCode() == 0) {
                    Log.v(TAG, "pay success!" +
                            "  order id: " + order.getOrderId() +
                            "  partner id: " + order.getPartnerId() +
                            "  product name: " + order.getProductName() +
                            "  product description" + order.getProductDescription() +
                            "  money: " + order.getMoney() +
                            "  reserved: " + order.getReservedData() +
                            "  notify url: " + order.getNotifyUrl());
                } else {
                    Log.v(TAG, "pay error: " + result.getResponseMessage());
                }
                // This is queued for failed responses too (response code other than 0), so the UI
                // step still runs.
                ThreadPool.execute(new PayResultTask(this, result, order));
            }
        }
    }
}
