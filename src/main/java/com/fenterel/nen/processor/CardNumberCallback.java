package com.fenterel.nen.processor;

import com.fenterel.card.callback.Callback;
import com.fenterel.card.parser.LntCardParser;

class CardNumberCallback implements Callback<String> {
    final PointPayProcessor processor;
    final LntCardParser parser;

    CardNumberCallback(PointPayProcessor processor, LntCardParser parser) {
        this.processor = processor;
        this.parser = parser;
    }

    /**
     * The card number is stored first, then the full card read starts. ParsedCardCallback hands
     * the parsed result on.
     */
    @Override
    public void onResult(String s) {
        processor.cardNumber = s;
        parser.readCard(new ParsedCardCallback(this));
    }
}
