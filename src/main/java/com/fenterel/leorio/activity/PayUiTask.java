package com.fenterel.leorio.activity;

import com.fenterel.leorio.http.model.LuckDrawModel;

/**
 * Main-thread step. It shows the lucky draw, closes the progress dialog and applies a pending
 * subsidy.
 */
class PayUiTask implements Runnable {
    final PayResultTask parent;
    final boolean success;

    PayUiTask(PayResultTask parent, boolean paySuccess) {
        this.parent = parent;
        this.success = paySuccess;
    }

    @Override
    public void run() {
        // The lucky draw is shown only for a successful payment with both a card and a pending
        // order. The order's partner id, order id and money must parse as longs.
        if (success && parent.listener.payTask.cardAccount != null && parent.listener.payTask.pendingOrder != null) {
            parent.listener.successView.showLuckDraw(new LuckDrawModel(
                    parent.listener.payTask.cardAccount.getLogicalNumber(),
                    parent.listener.payTask.cardAccount.getPublisher().getCode(),
                    Long.parseLong(parent.listener.payTask.pendingOrder.getPartnerId()),
                    Long.parseLong(parent.listener.payTask.pendingOrder.getOrderId()),
                    Long.parseLong(parent.listener.payTask.pendingOrder.getMoney()),
                    parent.listener.payTask.isMember
            ));
        }
        if (parent.listener.progressDialogs[0] != null && parent.listener.progressDialogs[0].isShowing()) {
            parent.listener.progressDialogs[0].dismiss();
        }
        // The subsidy is applied here only while the activity is resumed. Otherwise pendingPayment
        // stays set.
        if (parent.listener.payTask.getHostActivity().resumed) {
            if (parent.listener.payTask.getHostActivity().pendingPayment) {
                parent.listener.payTask.getHostActivity().applyPendingSubsidy();
            }
        }
    }
}
