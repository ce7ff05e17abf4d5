package com.fenterel.nen.processor;

import com.fenterel.card.callback.Callback;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.parser.LntCardParser;

/**
 * Last link of the card-read chain. The processor already holds the card number set by
 * CardNumberCallback.
 */
class ParsedCardCallback implements Callback<LntCardParser.ParseResult<CardInfo>> {
    final CardNumberCallback owner;

    ParsedCardCallback(CardNumberCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(LntCardParser.ParseResult<CardInfo> parseResult) {
        owner.processor.onCardRead(parseResult);
    }
}
