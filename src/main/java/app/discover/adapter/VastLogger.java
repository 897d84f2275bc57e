/*
 * Each method's level is fixed by its choice of logger call: only the tag-and-message log writes
 * at debug, while info and the other log overloads write at error.
 */
package app.discover.adapter;

/**
 * Static front for one shared Logger named "VastLog"; every method goes through it.
 */
public class VastLogger {

    public static final Logger logger = new Logger("VastLog");

    /**
     * Writes at error level, not info.
     */
    public static void info(String tag, String message) {
        logger.error(tag, message);
    }

    public static void log(String tag, String message) {
        logger.debug(tag, message);
    }

    public static void log(String message) {
        logger.error(message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        logger.error(tag, message, throwable);
    }

    public static void log(String message, Throwable throwable) {
        logger.error(message, throwable);
    }

    /**
     * Changes the level of the shared logger for all callers instead of writing a message.
     */
    public static void log(Logger.LogLevel level) {
        logger.setCurrentLevel(level);
    }

}
