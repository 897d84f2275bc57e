package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's EventLogger (AppContextHolder.getEventLogger()): every event goes out at once to the
 * app's analytics (ScreenEventTracker) under its name, a numbered event under its number; a message,
 * category or single value goes along as a parameter. Nothing is held back, so the calls that
 * send what is pending (track(), log(), report() with no event) find nothing left to send.
 */
final class AnalyticsEventLogger implements EventLogger {

    private static void send(String event, Map<String, ?> params, String message, String category) {
        Map<String, Object> args = new HashMap<>();
        if (params != null) {
            args.putAll(params);
        }
        if (message != null) {
            args.put("message", message);
        }
        if (category != null) {
            args.put("category", category);
        }
        ScreenEventTracker.track(event, args);
    }

    private static void send(String event, Object value) {
        Map<String, Object> args = new HashMap<>();
        args.put("value", value);
        ScreenEventTracker.track(event, args);
    }

    @Override
    public void track() {
    }

    @Override
    public void track(int eventId, String message, String category) {
        send(String.valueOf(eventId), null, message, category);
    }

    @Override
    public void track(int eventId, Map<String, Object> params, String message) {
        send(String.valueOf(eventId), params, message, null);
    }

    @Override
    public void track(int eventId, Map<String, Object> params, String message, String category) {
        send(String.valueOf(eventId), params, message, category);
    }

    @Override
    public void track(String eventName) {
        ScreenEventTracker.track(eventName);
    }

    @Override
    public void track(String eventName, int value) {
        send(eventName, value);
    }

    @Override
    public void track(String eventName, String value) {
        send(eventName, value);
    }

    @Override
    public void track(String eventName, Map<String, Object> params) {
        ScreenEventTracker.track(eventName, params);
    }

    @Override
    public void log() {
    }

    @Override
    public void log(int eventId) {
        ScreenEventTracker.track(String.valueOf(eventId));
    }

    @Override
    public void log(int eventId, String message) {
        send(String.valueOf(eventId), null, message, null);
    }

    @Override
    public void log(int eventId, String message, String category) {
        send(String.valueOf(eventId), null, message, category);
    }

    @Override
    public void log(int eventId, Map<String, Object> params) {
        ScreenEventTracker.track(String.valueOf(eventId), params);
    }

    @Override
    public void log(int eventId, Map<String, Object> params, String message) {
        send(String.valueOf(eventId), params, message, null);
    }

    @Override
    public void log(int eventId, Map<String, Object> params, String message, String category) {
        send(String.valueOf(eventId), params, message, category);
    }

    @Override
    public void log(String eventName) {
        ScreenEventTracker.track(eventName);
    }

    @Override
    public void log(String eventName, int value) {
        send(eventName, value);
    }

    @Override
    public void log(String eventName, String value) {
        send(eventName, value);
    }

    /** The two values go along as the event's message and category. */
    @Override
    public void log(String eventName, String first, String second) {
        send(eventName, null, first, second);
    }

    @Override
    public void log(String eventName, String value, Map<String, Object> params) {
        send(eventName, params, value, null);
    }

    @Override
    public void log(String eventName, Map<String, Object> params) {
        ScreenEventTracker.track(eventName, params);
    }

    @Override
    public void log(String eventName, boolean flag) {
        send(eventName, flag);
    }

    /** Values without an event name: each key is an event and its value goes along. */
    @Override
    public void log(Map<String, String> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            send(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void report() {
    }

    @Override
    public void report(int eventId, String message, String category) {
        send(String.valueOf(eventId), null, message, category);
    }

    @Override
    public void report(int eventId, Map<String, Object> params, String message, String category) {
        send(String.valueOf(eventId), params, message, category);
    }

    @Override
    public void report(String eventName, String value) {
        send(eventName, value);
    }

    @Override
    public void report(String eventName, Map<String, Object> params) {
        ScreenEventTracker.track(eventName, params);
    }
}
