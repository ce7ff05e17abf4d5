package com.fenterel.nen.activity;

import com.fenterel.autostart.AutoStartEvent;
import com.fenterel.autostart.AutoStartTask;

import java.util.Set;

/**
 * Uploads pending pay logs whenever one of the frequent auto-start events fires.
 */
final class AutoStartListener implements AutoStartTask {
    @Override
    public Set<AutoStartEvent> getEvents() {
        return AutoStartEvent.OFTEN_EVENTS;
    }

    @Override
    public void onEvent(AutoStartEvent event) {
        PayActivity.uploadPayLogs();
    }

    @Override
    public long getInterval() {
        // 30 * 1000L is 30 000 ms; the L keeps the product a long.
        return 30 * 1000L;
    }
}
