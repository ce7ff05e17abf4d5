package com.fenterel.autostart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AutoStartReceiver extends BroadcastReceiver {
    final AutoStartManager manager;

    AutoStartReceiver(AutoStartManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unlisted or null actions are dropped, so the manager only sees known events.
        AutoStartEvent event = AutoStartEvent.fromAction(intent.getAction());
        if (event != null) {
            manager.onEvent(event);
        }
    }
}
