package app.discover.adapter;

/**
 * Static front for one shared Logger4 named "VastLog"; every method goes through it.
 */
public class VastLogger {

    public static final Logger4 logger = new Logger4("VastLog");

    public static void info(String tag, String message) {
        logger.error2(tag, message);
    }

    public static void log(String tag, String message) {
        logger.debug2(tag, message);
    }

    public static void log(String message) {
        logger.error5(message);
    }

    public static void log(String tag, String message, Throwable throwable) {
        logger.error4(tag, message, throwable);
    }

    public static void log(String message, Throwable throwable) {
        logger.error3(message, throwable);
    }

    /**
     * Changes the level on the shared logger, so it affects every VastLogger caller.
     */
    public static void log(Logger4.LogLevel2 level) {
        logger.setCurrentLevel(level);
    }

}
