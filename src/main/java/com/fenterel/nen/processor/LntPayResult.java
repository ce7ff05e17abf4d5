package com.fenterel.nen.processor;

import com.fenterel.nen.api.model.Card;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.api.model.PaymentType;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.payment.PendingPayRegistry;

/**
 * Result of a bus-pass payment. Channel, payment type and status code are fixed.
 */
class LntPayResult implements PayResult
{
    final LntPayProcessor processor;
    final boolean success;
    final int responseCode;
    final String responseMessage;
    final String cardNumber;
    final String cardBalance;

    LntPayResult(
            LntPayProcessor processor,
            boolean success,
            int responseCode,
            String responseMessage,
            String cardNumber,
            String cardBalance
    )
    {
        this.processor = processor;
        this.success = success;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.cardNumber = cardNumber;
        this.cardBalance = cardBalance;
    }

    @Override
    public int getResponseCode()
    {
        // A success always reports 0, whatever code was stored.
        return success ? 0 : responseCode;
    }

    @Override
    public String getResponseMessage()
    {
        return responseMessage;
    }

    @Override
    public Order getOrder()
    {
        // When a new order was created, the processor's own order is returned. Otherwise the order
        // is looked up in the pending registry by order id.
        return processor.useNewOrder ?
               processor.order :
               PendingPayRegistry.getInstance().getOrder(processor.orderId);
    }

    @Override
    public int getStatusCode()
    {
        // Always 200, whether or not the payment succeeded.
        return 200;
    }

    @Override
    public Card getCard()
    {
        return new LntCard(this);
    }

    @Override
    public PayChannelId getPayChannelId()
    {
        return PayChannelId.LING_NAN_TONG;
    }

    @Override
    public PaymentType geyPaymentType()
    {
        return PaymentType.BUS_PASS;
    }
}
