package app.discover.adapter;

import android.util.Log;

/**
 * Log of the configuration loader: warnings with format arguments and caught exceptions.
 */
class Log2 {

    static void warn(String tag, String format, Object... args) {
        String message;
        try {
            message = String.format(format, args);
        } catch (RuntimeException e) {
            message = format;
        }
        Log.w(tag, message);
    }

    static void logException(Throwable e) {
        Log.w(Log2.class.getSimpleName(), e);
    }
}
