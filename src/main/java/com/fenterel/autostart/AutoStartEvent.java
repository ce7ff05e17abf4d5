package com.fenterel.autostart;

import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * System broadcasts that wake the background tasks.
 */
public enum AutoStartEvent {
    TIME_TICK(Intent.ACTION_TIME_TICK),
    SCREEN_ON(Intent.ACTION_SCREEN_ON),
    USER_PRESENT(Intent.ACTION_USER_PRESENT),
    NETWORK_CHANGED(ConnectivityManager.CONNECTIVITY_ACTION);

    /** The events that come often. */
    public static final Set<AutoStartEvent> OFTEN_EVENTS = Collections.unmodifiableSet(
            EnumSet.of(TIME_TICK, SCREEN_ON, USER_PRESENT, NETWORK_CHANGED));

    final String action;

    AutoStartEvent(String action) {
        this.action = action;
    }

    /**
     * Actions must be unique, as the first match wins. Unlisted or null actions give null.
     */
    static AutoStartEvent fromAction(String action) {
        for (AutoStartEvent event : values()) {
            if (event.action.equals(action)) {
                return event;
            }
        }
        return null;
    }
}
