package com.fenterel.nen.processor;

import com.fenterel.card.model.CardPublisherCode;
import com.fenterel.nen.api.model.Card;

/**
 * Card view over a pay result. Number and balance come from it, and the publisher is always
 * LING_NAN_TONG.
 */
class LntCard implements Card
{
    final LntPayResult payResult;

    LntCard(LntPayResult payResult)
    {
        this.payResult = payResult;
    }

    @Override
    public String getCardNumber()
    {
        return payResult.cardNumber;
    }

    @Override
    public CardPublisherCode getCardPublisherCode()
    {
        return CardPublisherCode.LING_NAN_TONG;
    }

    @Override
    public String getCardBalance()
    {
        return payResult.cardBalance;
    }
}
