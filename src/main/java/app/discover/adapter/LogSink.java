package app.discover.adapter;

/**
 * Logging contract with the same five tag-and-message levels as BillingLog's tagged methods.
 */
public interface LogSink {
    void debug(String tag, String message);

    void error(String tag, String message);

    void info(String tag, String message);

    void verbose(String tag, String message);

    void warn(String tag, String message);
}
