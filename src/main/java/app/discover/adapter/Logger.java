/*
 * Logger writes messages to the Android system log and forwards them to registered LogListeners.
 * The system log is filtered by the static currentLevel, which every Logger instance shares, and
 * by whether the checked text is empty. Listeners are notified on every call, whatever the level
 * or message. Each listener receives this logger's tag and the values joined by Arrays.toString,
 * e.g. "[[net] timeout]".
 */
package app.discover.adapter;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Logger {
    /**
     * Minimum level written to the system log, shared by all loggers
     */
    public static LogLevel currentLevel = LogLevel.error;

    /**
     * Logger tag. Used to identify logs from this logger
     */
    public final String tag;
    /**
     * Collection of registered {@link LogListener}s
     */
    public final List<LogListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Creates new logger
     * @param tag   Logger tag
     */
    public Logger(String tag){
        this.tag = tag;
    }

    public void error(String tag, String message) {
        // The call's tag is written as a "[tag] " prefix inside the message, because the
        // system-log tag is always this logger's own tag.
        if (isEnabled(LogLevel.error, message)) Log.e(this.tag, "[" + tag + "] " + message);
        notifyListeners(LogLevel.error, new String[]{"[" + tag + "] " + message});
    }

    public void debug(String tag, String message) {
        if (isEnabled(LogLevel.debug, message)) Log.d(this.tag, "[" + tag + "] " + message);
        notifyListeners(LogLevel.debug, new String[]{"[" + tag + "] " + message});
    }

    public void warn(String tag, String message) {
        if (isEnabled(LogLevel.warning, message)) Log.w(this.tag, "[" + tag + "] " + message);
        notifyListeners(LogLevel.warning, new String[]{"[" + tag + "] " + message});
    }

    public void error(String tag, Throwable error) {
        if (isEnabled(LogLevel.error, tag)) Log.e(this.tag, tag, error);
        // Listeners receive two values here, e.g. "[conn, java.io.IOException]". The Throwable
        // must be non-null because toString is called on it.
        notifyListeners(LogLevel.error, tag, error.toString());
    }

    public void error(String tag, String message, Throwable error) {
        if (isEnabled(LogLevel.error, message)) Log.e(this.tag, "[" + tag + "] " + message, error);
        notifyListeners(LogLevel.error, "[" + tag + "] " + message, error.toString());
    }

    public void error(String message) {
        // Uses the logger's own tag with no bracketed prefix.
        if (isEnabled(LogLevel.error, message)) Log.e(tag, message);
        notifyListeners(LogLevel.error, new String[]{ message });
    }

    public final boolean isLoggable(LogLevel level) {
        // A level passes when its value is at least currentLevel's value. With the default error
        // (4), debug (1) and warning (3) are not written to the system log. A null currentLevel
        // blocks all output.
        return currentLevel != null && level != null && currentLevel.getValue() <= level.getValue();
    }

    public final boolean isEnabled(LogLevel level, String message) {
        return isLoggable(level) && !TextUtils.isEmpty(message);
    }

    public LogLevel getCurrentLevel() {
        return currentLevel;
    }

    /**
     * The level is static, so this changes filtering for every Logger instance.
     */
    public void setCurrentLevel(LogLevel logLevel) {
        // Written with Log.d directly, so the change is reported regardless of currentLevel.
        Log.d(tag, String.format("Changing logging level. From: %s, To: %s", currentLevel, logLevel));
        currentLevel = logLevel;
    }

    public final void notifyListeners(LogLevel level, String... values){
        if (listeners.isEmpty()) return;
        // Because the list is copy-on-write, listeners can be added or removed during this loop
        // without a ConcurrentModificationException.
        for (LogListener listener : listeners) {
            listener.onLog(level, tag, Arrays.toString(values));
        }
    }

    public enum LogLevel {
        debug(1),
        info(2),
        warning(3),
        error(4),
        /**
         * With currentLevel set to none, no logging method passes the check, since none of them
         * logs at level none.
         */
        none(5);

        public int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static LogLevel[] all() {
            return new LogLevel[] {
                    debug,
                    info,
                    warning,
                    error,
                    none
            };
        }
    }
}
