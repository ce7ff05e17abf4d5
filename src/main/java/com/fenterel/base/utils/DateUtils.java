package com.fenterel.base.utils;

import java.util.Calendar;

public class DateUtils {

    /** @return the first millisecond of the local day that holds time */
    public static long getDayStart(long time) {
        // Uses the default time zone, so this is a local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** @return the last millisecond of the local day that holds time */
    public static long getDayEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(time));
        // Adding a calendar day, not 24 hours, keeps 23- and 25-hour days right.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static boolean isSameDay(long time1, long time2) {
        // Same day means the same local midnight.
        return getDayStart(time1) == getDayStart(time2);
    }
}
