package com.fenterel.nen.processor;

import com.fenterel.card.model.CardInfo;
import com.fenterel.nen.api.model.Card;
import com.fenterel.nen.api.model.Order;
import com.fenterel.nen.api.model.PayResult;
import com.fenterel.nen.api.model.PaymentType;
import com.fenterel.nen.net.model.enums.PayChannelId;
import com.fenterel.nen.payment.PendingPayRegistry;

/**
 * Maps a point-pay remote result onto the public PayResult. A null remoteResult means no response
 * arrived.
 */
class PayResultAdapter implements PayResult {
    final PointPayProcessor processor;
    final boolean success;
    final com.fenterel.naruto.api.model.PayResult remoteResult;
    final CardInfo cardInfo;

    PayResultAdapter(PointPayProcessor processor, boolean success, com.fenterel.naruto.api.model.PayResult remoteResult, CardInfo cardInfo) {
        this.processor = processor;
        this.success = success;
        this.remoteResult = remoteResult;
        this.cardInfo = cardInfo;
    }

    @Override
    public int getResponseCode() {
        return success ? 0 : 1;
    }

    @Override
    public String getResponseMessage() {
        // Empty message when there was no remote result.
        return remoteResult != null ? remoteResult.message : "";
    }

    @Override
    public Order getOrder() {
        return PendingPayRegistry.getInstance().getOrder(processor.orderId);
    }

    @Override
    public int getStatusCode() {
        // 200 whenever the server returned any payment status, and 400 when there was no result or
        // no status. A 200 alone does not mean the payment succeeded.
        return remoteResult == null || remoteResult.paymentStatus == null ? 400 : 200;
    }

    @Override
    public Card getCard() {
        // A new CardAdapter on each call; null when no card was read.
        return cardInfo == null ? null : new CardAdapter(this);
    }

    @Override
    public PayChannelId getPayChannelId() {
        return PayChannelId.SDS_POINT;
    }

    @Override
    public PaymentType geyPaymentType() {
        return PaymentType.SDS_POINT;
    }
}
