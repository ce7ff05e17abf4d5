package com.fenterel.card;

import com.fenterel.card.model.CardInfo;

/**
 * Runnable posted per listener to deliver one result, which may be null.
 */
class NotifyCardRead implements Runnable {
    final CardManager.CardListener listener;
    final CardManager manager;
    final CardInfo card;

    NotifyCardRead(CardManager manager, CardManager.CardListener listener, CardInfo card) {
        this.manager = manager;
        this.listener = listener;
        this.card = card;
    }

    @Override
    public void run() {
        listener.onCardRead(card);
    }
}
