package com.fenterel.card;

/**
 * Runnable posted per listener to deliver one error message.
 */
class NotifyError implements Runnable {
    final CardManager.CardListener listener;
    final String error;
    final CardManager manager;

    NotifyError(CardManager manager, CardManager.CardListener listener, String error) {
        this.manager = manager;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.onError(error);
    }
}
