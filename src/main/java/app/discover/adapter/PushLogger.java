package app.discover.adapter;

import android.util.Log;

/**
 * The push code's logger: tag and message go to the sink the push manager sets, or to the system log until then.
 */
public final class PushLogger {
    private static volatile LogSink sink;

    private PushLogger() {
    }

    public static void setLogger(LogSink logSink) {
        sink = logSink;
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void debug(String tag, String message) {
        LogSink current = sink;
        if (current != null) {
            current.debug(tag, message);
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        LogSink current = sink;
        if (current != null) {
            current.info(tag, message);
        } else {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void w(String tag, String message) {
        LogSink current = sink;
        if (current != null) {
            current.warn(tag, message);
        } else {
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        LogSink current = sink;
        if (current != null) {
            current.error(tag, message);
        } else {
            Log.e(tag, String.valueOf(message));
        }
    }
}
