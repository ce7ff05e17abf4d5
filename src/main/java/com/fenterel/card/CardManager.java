package com.fenterel.card;

import android.app.Activity;
import android.content.Intent;

import com.fenterel.base.utils.MainThreadUtils;
import com.fenterel.card.filter.CardInfoFilter;
import com.fenterel.card.model.CardInfo;
import com.fenterel.card.parser.CardParser;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Process-wide singleton that runs a card read and posts its start, result and error events to
 * every registered listener.
 */
public class CardManager {
    private static CardManager instance;
    /**
     * Zero-length array used only as the monitor for listeners; every add, remove and notify loop
     * takes it.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Synchronized so two first callers cannot each create their own instance.
     */
    public static synchronized CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    /**
     * A set, so a listener added twice still gets one post per event.
     */
    private Set<CardListener> listeners = new HashSet<CardListener>();
    /**
     * Last successful parse result, written by ParseResultCallback; left unchanged by an error or
     * a null read.
     */
    CardInfo cardInfo;

    private CardManager() {
    }

    public void addListener(CardListener listener) {
        if (listener == null) return;
        synchronized (lock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(CardListener listener) {
        if (listener == null) return;
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    private void notifyStart() {
        synchronized (lock) {
            if (listeners.size() > 0) {
                for (Iterator<CardListener> it = listeners.iterator(); it.hasNext(); ) {
                    CardListener listener = it.next();
                    if (listener == null) {
                        it.remove();
                        continue;
                    }
                    MainThreadUtils.post(new NotifyStart(this, listener));
                }
            }
        }
    }

    /**
     * cardInfo is null when CardTypeCallback detected no card type.
     */
    void notifyCardRead(CardInfo cardInfo) {
        synchronized (lock) {
            if (listeners.size() > 0) {
                for (Iterator<CardListener> it = listeners.iterator(); it.hasNext(); ) {
                    CardListener listener = it.next();
                    if (listener == null) {
                        it.remove();
                        continue;
                    }
                    MainThreadUtils.post(new NotifyCardRead(this, listener, cardInfo));
                }
            }
        }
    }

    void notifyError(String errorMsg) {
        synchronized (lock) {
            if (listeners.size() > 0) {
                for (Iterator<CardListener> it = listeners.iterator(); it.hasNext(); ) {
                    CardListener listener = it.next();
                    if (listener == null) {
                        it.remove();
                        continue;
                    }
                    MainThreadUtils.post(new NotifyError(this, listener, errorMsg));
                }
            }
        }
    }

    public void readCard(Activity activity, Intent intent) {
        // Uses DEFAULT_FILTERS: logical number, balance and payment history.
        readCard(activity, intent, CardInfoFilter.DEFAULT_FILTERS);
    }

    public void readCard(Activity activity, Intent intent, Set<CardInfoFilter.Filter> filters) {
        // Checked before notifyStart, so a bad call throws without any listener seeing a start
        // event.
        if (activity == null || intent == null) throw new IllegalArgumentException("activity and intent must not be null!");

        // Start is posted before detection begins, ahead of this read's result or error.
        notifyStart();

        CardTypeCallback callback = new CardTypeCallback(this, activity, intent, filters);
        CardParser cardParser = new CardParser(activity, intent);
        cardParser.detectCard(callback);
    }

    /**
     * onCardRead may receive null; onError receives a description string.
     */
    public interface CardListener {
        void onReadStart();
        void onCardRead(CardInfo cardInfo);
        void onError(String errorMsg);
    }
}
