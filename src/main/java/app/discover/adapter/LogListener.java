package app.discover.adapter;

/**
 * Listeners receive every event, even below the current level or empty.
 */
public interface LogListener {
    /**
     * Called on log events
     * @param level     Log level
     * @param tag       Log tag
     * @param message   Log message
     */
    void onLog(Logger.LogLevel level, String tag, String message);
}
