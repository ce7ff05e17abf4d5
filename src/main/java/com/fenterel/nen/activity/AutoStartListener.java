package com.fenterel.nen.activity;

import com.fenterel.autostart.AutoStartEvent;
import com.fenterel.autostart.AutoStartObserver;

import java.util.Set;

final class AutoStartListener implements AutoStartObserver {
    @Override
    public Set<AutoStartEvent> getEvents() {
        return AutoStartEvent.OFFEN_EVENTS;
    }

    @Override
    public void onAutoStartEvent(AutoStartEvent event) {
        PayActivity.uploadPayLogs();
    }

    @Override
    public long getIntervalMillis() {
        return 30 * 1000L;
    }
}
