package com.fenterel.nen.processor;

import com.fenterel.nen.api.model.Card;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.api.model.PaymentType;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.payment.PendingPayRegistry;

/**
 * Result built from the card SDK's "result" extra; getResponseMessage returns that text unchanged.
 */
class NfcSuccessResult implements PayResult {
    final NfcPayProcessor processor;
    final String resultString;

    NfcSuccessResult(NfcPayProcessor processor, String resultString) {
        this.processor = processor;
        this.resultString = resultString;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMessage() {
        return this.resultString;
    }

    @Override
    public Order getOrder() {
        return PendingPayRegistry.getInstance().getOrder(this.processor.orderId);
    }

    @Override
    public int getStatusCode() {
        // 200 only for the exact, case-sensitive string "success"; any other text gives -1.
        return resultString.equals("success") ? 200 : -1;
    }

    @Override
    public Card getCard() {
        return null;
    }

    @Override
    public PayChannelId getPayChannelId() {
        return PayChannelId.KA_KA_LIAN;
    }

    @Override
    public PaymentType geyPaymentType() {
        return PaymentType.BANK_CARD;
    }
}
