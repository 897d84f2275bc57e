/*
 * Declares one logging contract with three overload families: track, log and report. Each call is
 * keyed by an integer event id or an event name and may add a parameter map, a message, a
 * category, or a single int, String or boolean value. Implementations supply every overload. The
 * nested DefaultImpls helpers hold no state and forward to the id-based overloads of the logger
 * they are given, possibly with the category replaced by null.
 */
package app.discover.adapter;

import java.util.Map;

public interface EventLogger {
    void track();

    void track(int eventId, String message, String category);

    void track(int eventId, Map<String, Object> params, String message);

    void track(int eventId, Map<String, Object> params, String message, String category);

    void track(String eventName);

    void track(String eventName, int value);

    void track(String eventName, String value);

    void track(String eventName, Map<String, Object> params);

    void log();

    void log(int eventId);

    void log(int eventId, String message);

    void log(int eventId, String message, String category);

    void log(int eventId, Map<String, Object> params);

    void log(int eventId, Map<String, Object> params, String message);

    void log(int eventId, Map<String, Object> params, String message, String category);

    void log(String eventName);

    void log(String eventName, int value);

    void log(String eventName, String value);

    void log(String eventName, String first, String second);

    void log(String eventName, String value, Map<String, Object> params);

    void log(String eventName, Map<String, Object> params);

    void log(String eventName, boolean flag);

    /**
     * The one overload taking a Map of String to String, with neither an event id nor an event
     * name.
     */
    void log(Map<String, String> values);

    void report();

    void report(int eventId, String message, String category);

    void report(int eventId, Map<String, Object> params, String message, String category);

    void report(String eventName, String value);

    void report(String eventName, Map<String, Object> params);

    /*
     * Helpers filling in default arguments: a set bit in mask marks an omitted argument,
     * which is then passed as null. A non-null marker is rejected.
     */
    final class DefaultImpls {
        /**
         * Bit 4 belongs to the third data argument, category. The eventId and message are passed
         * through whatever bits 1 and 2 hold. Example: mask 4 gives log(eventId, message, null),
         * while mask 0 or 3 keeps the given category.
         */
        public static void logDefault(EventLogger logger, int eventId, String message, String category, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            logger.log(eventId, message, (mask & 4) != 0 ? null : category);
        }

        /**
         * In the map-taking variants the category is the fourth data argument, so its bit is 8.
         * Mask 12 still only nulls the category, because no other bit is checked.
         */
        public static void logDefault(EventLogger logger, int eventId, Map params, String message, String category, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            logger.log(eventId, params, message, (mask & 8) != 0 ? null : category);
        }

        /**
         * Same masking as logDefault, routed to track instead. The marker check comes first, so a
         * rejected call never reaches the logger.
         */
        public static void trackDefault(EventLogger logger, int eventId, String message, String category, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            logger.track(eventId, message, (mask & 4) != 0 ? null : category);
        }

        public static void trackDefault(EventLogger logger, int eventId, Map params, String message, String category, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            logger.track(eventId, params, message, (mask & 8) != 0 ? null : category);
        }

        /**
         * The report helpers mirror the log and track helpers bit for bit.
         */
        public static void reportDefault(EventLogger logger, int eventId, String message, String category, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            logger.report(eventId, message, (mask & 4) != 0 ? null : category);
        }

        public static void reportDefault(EventLogger logger, int eventId, Map params, String message, String category, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
            }
            logger.report(eventId, params, message, (mask & 8) != 0 ? null : category);
        }
    }
}
