package com.fenterel.nen.api.model;

import com.fenterel.nen.net.model.enums.PayChannelId;

/**
 * Outcome of a payment: response code and message, card, order, channel and type.
 */
public interface PayResult extends BaseHttpResult {
    int getResponseCode();

    Card getCard();

    Order getOrder();

    String getResponseMessage();

    PayChannelId getPayChannelId();

    PaymentType geyPaymentType();
}
