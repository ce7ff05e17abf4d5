package com.fenterel.card;

import android.app.Activity;
import android.content.Intent;

import com.fenterel.card.callback.Callback;
import com.fenterel.card.model.CardType;
import com.fenterel.card.parser.LntCardParser;

import java.util.Set;

/**
 * Routes the detected card type to its parser; only LING_NAN_TONG has one here.
 */
class CardTypeCallback implements Callback<CardType> {
    final Set filters;
    final Intent intent;
    final Activity activity;
    final CardManager manager;

    CardTypeCallback(CardManager manager, Activity activity, Intent intent, Set filters) {
        this.manager = manager;
        this.activity = activity;
        this.intent = intent;
        this.filters = filters;
    }

    @Override
    public void onResult(CardType result) {
        if (result == null) {
            // no card type, notify null card info
            manager.notifyCardRead(null);
            return;
        }

        switch (result) {
            case LING_NAN_TONG:
                LntCardParser cardParser = new LntCardParser(activity, intent, filters);
                ParseResultCallback callback = new ParseResultCallback(this);
                cardParser.readCard(callback);
                break;
            default:
                // Every other type, Shenzhen Tong or bank card alike, reports the UNKNOWN name as
                // the error message.
                manager.notifyError(CardType.UNKNOWN.getName());
                break;
        }
    }
}
