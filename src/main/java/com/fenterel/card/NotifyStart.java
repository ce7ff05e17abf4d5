package com.fenterel.card;

/**
 * Runnable posted per listener to signal a read has begun.
 */
class NotifyStart implements Runnable {
    final CardManager.CardListener listener;
    final CardManager manager;

    NotifyStart(CardManager manager, CardManager.CardListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onReadStart();
    }
}
