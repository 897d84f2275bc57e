package app.discover.adapter;

/**
 * The clock the ad and tracking code reads: wall-clock milliseconds.
 */
public final class TimeProvider {
    private TimeProvider() {
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
