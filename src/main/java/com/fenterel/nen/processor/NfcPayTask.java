package com.fenterel.nen.processor;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.net.model.KaKaLianPayModel;
import com.fenterel.nen.net.model.enums.PaymentType;
import com.fenterel.nen.net.NenClient;
import com.fenterel.nen.payment.PendingPayRegistry;
import com.brivofen.nfc.ui.PayStartActivity;
import com.brivofen.nfcstd.BrivoFen;

/**
 * Runs on the thread pool, so UI work is sent back through runOnUiThread.
 */
class NfcPayTask implements Runnable {
    final NfcPayProcessor processor;
    final FragmentActivity activity;
    final ProgressDialog dialog;

    NfcPayTask(NfcPayProcessor processor, FragmentActivity activity, ProgressDialog dialog) {
        this.processor = processor;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        PendingPayRegistry registry = PendingPayRegistry.getInstance();
        Order order = registry.getOrder(processor.orderId);
        // Network call. A null result means order creation failed.
        processor.orderResult = NenClient.createOrder(order, PaymentType.BANK_CARD);
        if (processor.orderResult != null) {
            processor.startTime = System.currentTimeMillis();
            KaKaLianPayModel paymentModel = (KaKaLianPayModel) processor.getChannelContext(processor.orderResult);
            // The pay request from the KaKaLian channel context starts PayStartActivity.
            BrivoFen.genWepayPayRequestJar(activity, PayStartActivity.class, paymentModel.getPayRequest(), true);
        } else {
            activity.runOnUiThread(new CheckFailedToast(this));
        }
        // Dismissed on both the success and the failure path.
        dialog.dismiss();
    }
}
