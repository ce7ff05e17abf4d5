package com.fenterel.nen.api.model;

import com.fenterel.card.model.CardPublisherCode;

/**
 * Card data returned in a pay result. The balance is a string.
 */
public interface Card {
    String getCardNumber();

    String getCardBalance();

    CardPublisherCode getCardPublisherCode();
}
