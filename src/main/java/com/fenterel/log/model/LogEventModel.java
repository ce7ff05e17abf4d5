package com.fenterel.log.model;

import java.util.Map;

/**
 * The extras map is stored as passed, not copied, so later changes by the caller show through.
 */
public class LogEventModel {

    public final String eventName;

    public final Map<String, String> extras;

    public final long timestamp;

    public final Priority priority;

    public LogEventModel(String eventName, Map<String, String> extras, long timestamp, Priority priority) {
        this.eventName = eventName;
        this.extras = extras;
        this.timestamp = timestamp;
        this.priority = priority;
    }

    /**
     * Levels compare numerically, so REAL_TIME (100) ranks above NORMAL (0).
     */
    public enum Priority {
        NORMAL(0), REAL_TIME(100);

        private int level;

        Priority(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }
}
