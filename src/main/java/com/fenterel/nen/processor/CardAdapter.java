package com.fenterel.nen.processor;

import com.fenterel.card.model.CardPublisherCode;
import com.fenterel.nen.api.model.Card;

/**
 * Card view over a PayResultAdapter. It reads values from the owner on each call instead of
 * keeping its own.
 */
class CardAdapter implements Card {
    final PayResultAdapter owner;

    CardAdapter(PayResultAdapter owner) {
        this.owner = owner;
    }

    @Override
    public String getCardNumber() {
        return owner.processor.logicalCardNumber;
    }

    @Override
    public CardPublisherCode getCardPublisherCode() {
        return owner.cardInfo.getPublisher();
    }

    @Override
    public String getCardBalance() {
        // Balance is null when no remote result was received.
        return owner.remoteResult == null ? null : String.valueOf(owner.remoteResult.scoreBalance);
    }
}
