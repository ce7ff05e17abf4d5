/*
 * Keeps one process-wide map from each task to the elapsed-realtime of its last run, plus one
 * receiver for all AutoStartEvent actions. onEvent runs each task that listens to the event and
 * either never ran or whose interval has passed, in registration order. The receiver is registered
 * again only when the app context changes, so repeated register calls add tasks without adding
 * receivers.
 */
package com.fenterel.autostart;

import android.content.Context;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.fenterel.base.app.AppContextProvider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the registered tasks on the system broadcasts they listen to, each at most once per its interval.
 */
public class AutoStartManager {

    private static AutoStartManager instance;

    /**
     * The LinkedHashMap keeps registration order; a null value means the task has not run yet.
     */
    private final Map<AutoStartTask, Long> lastRunTimes = new LinkedHashMap<AutoStartTask, Long>();
    private Context receiverContext;

    public static synchronized AutoStartManager getInstance() {
        if (instance == null) {
            instance = new AutoStartManager();
        }
        return instance;
    }

    public synchronized void register(AutoStartTask task) {
        if (!lastRunTimes.containsKey(task)) {
            lastRunTimes.put(task, null);
        }
        // If the context is still null it equals the initial receiverContext, so no receiver is
        // registered until a later call finds a context.
        Context context = AppContextProvider.getContext();
        if (context != receiverContext) {
            receiverContext = context;
            IntentFilter filter = new IntentFilter();
            for (AutoStartEvent event : AutoStartEvent.values()) {
                filter.addAction(event.action);
            }
            context.registerReceiver(new AutoStartReceiver(this), filter);
        }
    }

    void onEvent(AutoStartEvent event) {
        Map<AutoStartTask, Long> tasks;
        synchronized (this) {
            // Iterating a copy lets tasks call register while running, and the lock is not held
            // while tasks execute.
            tasks = new LinkedHashMap<AutoStartTask, Long>(lastRunTimes);
        }
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<AutoStartTask, Long> entry : tasks.entrySet()) {
            AutoStartTask task = entry.getKey();
            Long lastRun = entry.getValue();
            // Example: with interval 60000 and a last run at 100000, an event at 150000 is skipped
            // and one at 160000 runs.
            if (task.getEvents().contains(event) && (lastRun == null || now - lastRun >= task.getInterval())) {
                synchronized (this) {
                    // The time is stored before the task runs, so a task that throws still counts
                    // as run.
                    lastRunTimes.put(task, now);
                }
                task.onEvent(event);
            }
        }
    }
}
