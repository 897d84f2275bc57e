/*
 * Turns a last-read timestamp in milliseconds into a relative-time string resource, picking a
 * bucket from the gap between now and that timestamp.
 */
package app.discover.adapter;

import android.content.Context;

import com.teltavik.fiction.read.story.book.R;

public final class LastRecordTimeFormatter {
    public static final LastRecordTimeFormatter instance = new LastRecordTimeFormatter();

    private LastRecordTimeFormatter() {
    }

    public final String formatLastRecord(long lastRecord, Context mContext) {
        long timeGap = System.currentTimeMillis() - lastRecord;
        // A zero or negative timestamp counts as unknown and gets the one-month-ago text.
        if (lastRecord <= 0L) {
            return mContext.getString(R.string.last_record_time_one_month_ago);
        }
        // Up to 30 minutes (1,800,000 ms) reads as just now; a future timestamp gives a negative
        // gap and also lands here.
        if (timeGap <= 1800000L) {
            return mContext.getString(R.string.last_record_time_just_now);
        }
        if (timeGap <= 3600000L) {
            return mContext.getString(R.string.last_record_time_30_minute_ago);
        }
        if (timeGap > 3600000L && timeGap < 86400000L) {
            // Truncating division, e.g. 5,400,000 ms is 1.5 and becomes 1, giving the one-hour
            // text, while 7,200,000 ms gives 2 hours; the result stays between 1 and 23.
            int hours = (int) ((double) timeGap * 1.0d / (double) 3600000L);
            if (hours <= 1) {
                return mContext.getString(R.string.last_record_time_one_hour_ago);
            }
            return mContext.getString(R.string.last_record_time_hours_ago, Integer.valueOf(hours));
        }
        if (timeGap >= 86400000L && timeGap <= 2592000000L) {
            // Truncated the same way, e.g. 172,800,000 ms is 2 days; the bound of 2,592,000,000 ms
            // caps this at 30 days.
            int days = (int) ((double) timeGap * 1.0d / (double) 86400000L);
            if (days <= 1) {
                return mContext.getString(R.string.last_record_time_one_day_ago);
            }
            return mContext.getString(R.string.last_record_time_days_ago, Integer.valueOf(days));
        }
        // Only gaps longer than 30 days reach this line.
        return mContext.getString(R.string.last_record_time_one_month_ago);
    }
}
