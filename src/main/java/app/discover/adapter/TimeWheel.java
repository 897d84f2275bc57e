package app.discover.adapter;

import java.util.Calendar;

/**
 * The time picker's wheels' selection (year, month, day, hour, minute, second). setTime takes the
 * fields as Calendar gives them: month zero-based, hour 0 to 23.
 */
public final class TimeWheel {
    private final Calendar time = Calendar.getInstance();

    public final void setTime(int year, int month, int day, int hour, int minute, int second) {
        time.set(year, month, day, hour, minute, second);
    }
}
