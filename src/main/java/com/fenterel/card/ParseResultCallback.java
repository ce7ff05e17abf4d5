package com.fenterel.card;

import com.fenterel.card.callback.Callback;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.parser.LntCardParser;

class ParseResultCallback implements Callback<LntCardParser.ParseResult<CardInfo>> {
    final CardTypeCallback parent;

    ParseResultCallback(CardTypeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(LntCardParser.ParseResult<CardInfo> result) {
        // An error wins: data is not used and manager.cardInfo keeps the previous value.
        if (result.error != null) {
            parent.manager.notifyError(result.error.getDesc());
        } else {
            // Stored before notifying, so cardInfo already holds this result when listeners run.
            parent.manager.cardInfo = result.data;
            parent.manager.notifyCardRead(result.data);
        }
    }
}
