package com.fenterel.nen.processor;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenterel.base.concurrent.ThreadPool;
import com.fenterel.nen.NenResources;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.net.model.OrderResult;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.brivofen.nfcstd.BrivoFen;

import java.util.concurrent.FutureTask;

/**
 * Bank-card NFC payment. It creates the order in the background, launches the BrivoFen pay screen
 * and reads the outcome in onActivityResult. setOrderTask and pay do nothing.
 */
public class NfcPayProcessor extends PayProcessor {
    OrderResult orderResult;
    long startTime;

    public NfcPayProcessor(String orderId) {
        super(orderId);
    }

    @Override
    public void showPayView(FragmentActivity activity, int containerId) {
        // The progress dialog stays up until NfcPayTask dismisses it on either path.
        final ProgressDialog dialog = ProgressDialog.show(activity, "", activity.getString(NenResources.String.sds_hisoka_local_checking));
        ThreadPool.execute(new NfcPayTask(this, activity, dialog));
    }

    @Override
    public void setOrderTask(FutureTask<OrderResult> orderTask) {
    }

    @Override
    public void pay(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the BrivoFen request code are handled; all others are ignored.
        if (requestCode == BrivoFen.reqCod) {
            // Timed from when NfcPayTask created the order, not from showPayView.
            long totalTime = System.currentTimeMillis() - startTime;
            if (data != null) {
                Bundle b = data.getExtras();
                String payResult = b.getString("result");
                final PayResult result = new NfcSuccessResult(this, payResult);
                PayProcessor.PayParams params = new PayProcessor.PayParams();
                // Success only when the "result" extra is exactly "success". The extra must be
                // present.
                params.success = payResult.equals("success");
                params.result = result;
                // The order's money value is passed on as the balance.
                params.balance = result.getOrder().getMoney();
                params.timeMillis = totalTime;
                PayProcessorScheduler.getInstance().notifyPayComplete(orderResult, params, PayChannelId.KA_KA_LIAN);
            } else {
                final PayResult result = new NfcFailureResult(this);
                PayProcessor.PayParams params = new PayProcessor.PayParams();
                params.success = false;
                params.result = result;
                params.balance = result.getOrder().getMoney();
                params.timeMillis = totalTime;
                PayProcessorScheduler.getInstance().notifyPayComplete(orderResult, params, PayChannelId.KA_KA_LIAN);
            }
        }
    }
}
