package crc.oneapp.util;

import android.content.Context;

import crc.oneapp.R;

/*
Constant holds the rules for events that have not started yet
 */
public class Constant {

    private static final long MILLIS_PER_HOUR = 3600000L;

    // True when the event starts later than now plus the configured future offset.
    public static boolean isBeyondFutureOffset(Context context, Long startMillis) {
        long offset = context.getResources().getInteger(R.integer.future_event_offset_in_hours) * MILLIS_PER_HOUR;
        return startMillis != null && startMillis > System.currentTimeMillis() + offset;
    }

    public static String getTimeStatus(Context context, Long startMillis, String description) {
        return "Starts " + EventReportViewHelper.getStringForDate(startMillis, context.getString(R.string.events_origintimezone), true, true)
                + ": " + description;
    }
}
