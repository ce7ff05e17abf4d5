package com.fenterel.nen.processor;

import com.fenterel.nen.api.model.Card;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.api.model.PaymentType;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.payment.PendingPayRegistry;

/**
 * Result used when the card SDK returns no data: fixed status 500, no card, the KA_KA_LIAN channel
 * and the bank-card type.
 */
class NfcFailureResult implements PayResult {
    final NfcPayProcessor processor;

    NfcFailureResult(NfcPayProcessor processor) {
        this.processor = processor;
    }

    @Override
    public int getResponseCode() {
        return 0;
    }

    @Override
    public String getResponseMessage() {
        return "failure";
    }

    @Override
    public Order getOrder() {
        // The order is looked up in the registry on every call, so it reflects the registry at
        // read time.
        return PendingPayRegistry.getInstance().getOrder(this.processor.orderId);
    }

    @Override
    public int getStatusCode() {
        return 500;
    }// failure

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
