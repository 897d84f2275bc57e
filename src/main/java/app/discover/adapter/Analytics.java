package app.discover.adapter;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class Analytics {

    /** The app-wide instance (AppContextHolder.getAnalytics). */
    public static final Analytics INSTANCE = new Analytics();

    public static Application application;

    private static RecordListener listener;

    public static void init(Application application, RecordListener listener) {
        DebugLog.initDebugFlag(application);
        Analytics.application = application;
        Analytics.listener = listener;
    }

    public static void record(String event, Map<String, Object> args) {
        if (listener != null) {
            args.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            listener.onRecord(StringDecryptor.decrypt(""), event, args);
        }
    }

    /** Same as record. */
    public static void track(String event, Map<String, Object> args) {
        record(event, args);
    }

    // The members below are the app-wide instance that AppContextHolder.getAnalytics hands out;
    // each one records through the same listener as record.

    public void track(String event) {
        record(event, new HashMap<>());
    }

    public void track(String event, int value) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", value);
        record(event, params);
    }

    /** A measured duration (startup, splash): its times are the event's parameters. */
    public void trackTiming(String event, Map<String, ?> timings) {
        logEvent(event, timings);
    }

    public void trackWithParams(String event, Map<String, ?> params) {
        logEvent(event, params);
    }

    /** Recording starts with the app where nothing has started it yet (the ad SDK's start). */
    public void init() {
        if (application == null) {
            init(AppContextHolder.getApplication(), listener);
        }
    }

    /** Properties set on the user are recorded as an event of their name. */
    public void updateUserProperties(String name, Map<String, ?> properties) {
        logEvent(name, properties);
    }

    public void log(String event) {
        track(event);
    }

    public void logEvent(String event, Map<String, ?> params) {
        record(event, new HashMap<>(params));
    }

    /** An event recorded under a source of its own (a crash report's tag) instead of the app's. */
    public void logEvent(String source, String event, Map<String, ?> params) {
        if (listener != null) {
            listener.onRecord(source, event, new HashMap<>(params));
        }
    }

    public void trackEvent(String event, Map<String, ?> params) {
        logEvent(event, params);
    }

    /** The re-open launch (DeepLinkRouter's NP_RDAU parameters: media source, campaign, book). */
    public void trackEvent(Map<String, ?> params) {
        record("np_rdau", new HashMap<>(params));
    }

    /** An ad slot starts its request; with a request id, the request for that id. */
    public void prepare(int slot) {
        record("ad_prepare", slotParams(slot, null));
    }

    public void prepare(int slot, String requestId) {
        record("ad_request", slotParams(slot, requestId));
    }

    public void reportFill(int slot, String requestId) {
        record("ad_fill", slotParams(slot, requestId));
    }

    public void reportShow(int slot, String requestId) {
        record("ad_show", slotParams(slot, requestId));
    }

    public void reportSkip(int slot, String requestId) {
        record("ad_skip", slotParams(slot, requestId));
    }

    private static Map<String, Object> slotParams(int slot, String requestId) {
        Map<String, Object> params = new HashMap<>();
        params.put("slot", slot);
        if (requestId != null) {
            params.put("request_id", requestId);
        }
        return params;
    }

    public interface RecordListener {

        void onRecord(String source, String event, Map<String, Object> args);

    }

}
