package com.fenterel.autostart;

import java.util.Set;

/**
 * A background task that runs on its events, at most once per its interval.
 */
public interface AutoStartTask {

    Set<AutoStartEvent> getEvents();

    void onEvent(AutoStartEvent event);

    /**
     * @return millis
     */
    long getInterval();
}
