package app.discover.adapter;

import android.util.Log;

/**
 * The app's tagged logger. Every line goes to the system log at its priority, unless it is below
 * the level set through {@link #setLevel(int)} (an android.util.Log priority; 0 lets everything
 * through).
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();

    private static final String DEFAULT_TAG = "Logger2";
    private static volatile int level = 0;

    private AppLogger() {
    }

    public static void setLevel(int minPriority) {
        level = minPriority;
    }

    public static boolean isLoggable(int priority) {
        return priority >= level;
    }

    private static void write(int priority, String tag, Object message) {
        if (!isLoggable(priority)) {
            return;
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    /** Whether log() lines (debug priority) are written. */
    public static boolean isEnabled() {
        return isLoggable(Log.DEBUG);
    }

    public static void log(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void log(String message) {
        write(Log.DEBUG, DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void d(String message) {
        write(Log.DEBUG, DEFAULT_TAG, message);
    }

    public static void debug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void debug(String message) {
        write(Log.DEBUG, DEFAULT_TAG, message);
    }

    public static void logDebug(String tag, String message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logDetail(String tag, String message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void i(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void i(String message) {
        write(Log.INFO, DEFAULT_TAG, message);
    }

    public static void info(String tag, String message) {
        write(Log.INFO, tag, message);
    }

    public static void e(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public static void e(String message) {
        write(Log.ERROR, DEFAULT_TAG, message);
    }

    public static void error(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public static void error(String message) {
        write(Log.ERROR, DEFAULT_TAG, message);
    }

    public static void logError(String tag, String message) {
        write(Log.ERROR, tag, message);
    }

    public static void logError(String message) {
        write(Log.ERROR, DEFAULT_TAG, message);
    }
}
