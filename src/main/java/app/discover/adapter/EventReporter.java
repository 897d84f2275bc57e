/*
 * Reports event parameters to a remote endpoint and mirrors each step to the event tracker held in
 * AppState. start schedules a delayed initialize on the main-thread handler, while track and
 * setIdentifier clear anything pending on that handler and then call send. send checks the
 * throttle and the token, forwards stringified params to the tracker, and posts a JSON payload
 * with a ReportCallback. The callback reaches back through the static bridges: a zero status
 * stores the current time as throttle time, which makes later sends return early, while errors
 * store -1000, which leaves sending open.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class EventReporter {
    public static final EventReporter INSTANCE = new EventReporter();
    /**
     * Shared mutable map used for every identifier send; setIdentifier overwrites one key in
     * place, and track falls back to it when given null.
     */
    private static final Map<String, Object> defaultParams = MapsKt.mutableMapOf(
            TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
    );
    /**
     * Set only by initialize; resume reads it to decide whether to send an identifier again.
     */
    private static boolean initialized = false;
    /**
     * Whatever track last received while enabled, including null, which makes resume skip the
     * replay.
     */
    private static Map<String, ? extends Object> lastParams;
    private static boolean enabled = true;
    /**
     * Runs on the main looper; track and setIdentifier both clear all its callbacks, so a pending
     * initialize is dropped if either runs first.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private EventReporter() {}

    // Static bridges that let ReportCallback reach the private handlers below.
    public static final void callNotifyListener(EventReporter reporter, Map map) {
        reporter.notifyListener(map);
    }

    public static final void callReportError(EventReporter reporter, Exception e) {
        reporter.reportError(e);
    }

    public static final void callUpdateSession(EventReporter reporter, Map map) {
        reporter.updateSession(map);
    }

    private static void initialize() {
        initialized = true;
        INSTANCE.setIdentifier(StringDecryptor.decrypt(""));
    }

    private boolean isThrottled() {
        AdPreferenceStore p = AppState.preferenceStore;
        // Any positive stored time counts as throttled; a missing store reads as 0, and the -1000
        // written on failure is not positive either, so both allow sending.
        long t = p == null ? 0L : p.getThrottleTime();
        if (t > 0) {
            if (AppState.debugMode) AdLog.INSTANCE.debug(StringDecryptor.decrypt(""));
            return true;
        }
        return false;
    }

    public final void start() {
        if (isThrottled()) return;
        // Delays initialize by 60 000 ms; a track or setIdentifier call in the meantime cancels
        // it.
        handler.postDelayed(EventReporter::initialize, 60_000L);
    }

    private void forwardParams(Map<String, ? extends Object> p) {
        Map<String, Object> safe = new LinkedHashMap<>(MapsKt.mapCapacity(p.size()));
        for (Map.Entry<String, ? extends Object> e : p.entrySet()) {
            String key = e.getKey();
            Object val = e.getValue();
            // Null values become empty strings here, unlike buildPayload, where String.valueOf
            // yields the text null.
            String s = val == null ? null : val.toString();
            safe.put(key, s == null ? "" : s);
        }
        Map<String, Object> sanitized = MapsKt.toMutableMap(safe);
        AdStatsTracker t = AppState.eventTracker;
        if (t != null) t.trackEvent(StringDecryptor.decrypt(""), sanitized);
    }

    private void notifyListener(Map<String, ? extends Object> p) {
        AdStatsTracker t = AppState.eventTracker;
        if (t != null) t.trackEvent(StringDecryptor.decrypt(""), p);
    }

    private void reportError(Exception e) {
        notifyListener(MapsKt.mapOf(
                TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")),
                TuplesKt.to(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")),
                TuplesKt.to(StringDecryptor.decrypt(""), e.getMessage() == null ? "" : e.getMessage())
        ));
        AdPreferenceStore p = AppState.preferenceStore;
        // -1000 is not positive, so a failed request does not block later sends.
        if (p != null) p.setThrottleTime(-1000L);
        if (AppState.debugMode) {
            AdLog.INSTANCE.error(StringDecryptor.decrypt("") + e.getMessage());
            e.printStackTrace();
        }
    }

    private void updateSession(Map<String, ? extends Object> params) {
        AdPreferenceStore p = AppState.preferenceStore;
        if (p != null) {
            // Storing the current time makes isThrottled true from now on, so send skips every
            // later request.
            p.setThrottleTime(System.currentTimeMillis());
        }

        AdPreferenceStore pp = AppState.preferenceStore;
        if (pp != null) {
            Object v = params.get(StringDecryptor.decrypt(""));
            String sid = v == null ? null : v.toString();
            pp.setSessionId(sid == null ? "" : sid);
        }
    }

    private Map<String, Object> buildPayload(Map<String, ? extends Object> p) {
        Map<String, Object> body = new LinkedHashMap<>();
        Map<String, String> stringified = new LinkedHashMap<>(MapsKt.mapCapacity(p.size()));
        for (Map.Entry<String, ? extends Object> e : p.entrySet()) {
            // String.valueOf turns a null value into the text null, so that entry is not blank and
            // is not replaced below.
            stringified.put(e.getKey(), String.valueOf(e.getValue()));
        }
        Map<String, Object> sanitized = MapsKt.toMutableMap(stringified);
        CharSequence idVal = (CharSequence) sanitized.get(StringDecryptor.decrypt(""));

        // A missing or whitespace-only id entry is filled with a fixed value before the map is
        // nested in the body.
        if (idVal == null || StringsKt.isBlank(idVal))
            sanitized.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        body.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        body.put(StringDecryptor.decrypt(""), sanitized);

        if (AppState.debugMode) AdLog.INSTANCE.debug(StringDecryptor.decrypt("") + body);
        return body;
    }

    private void send(Map<String, ? extends Object> p) {
        if (isThrottled()) return;

        SdkConfig cfg = AppState.config;
        String tk = cfg == null ? null : cfg.getToken();

        // Without a token the request is skipped and throttle time is set to -1000, which keeps
        // later calls unthrottled so they can retry.
        if (tk == null || StringsKt.isBlank(tk)) {
            AdPreferenceStore pf = AppState.preferenceStore;
            if (pf != null) pf.setThrottleTime(-1000L);
            if (AppState.debugMode) AdLog.INSTANCE.error(StringDecryptor.decrypt(""));
            return;
        }

        // The tracker receives the params before the request is made, whatever its outcome.
        forwardParams(p);

        String url = ConfigEndpoint.MEDIA_SOURCE.getUrl();
        if (url == null) url = "";

        // The original map, not the stringified copy, goes to the callback, which later reads the
        // session id from it.
        AdConfigHttpClient.Companion.getLazyInstance().postJsonAsync(url, buildPayload(p), new ReportCallback(p));
    }

    public final void setEnabled(boolean on) {
        enabled = on;
        // Disabling still sends one identifier update through setIdentifier.
        if (!on) setIdentifier(StringDecryptor.decrypt(""));
    }

    public final void track(Map<String, ? extends Object> params) {
        handler.removeCallbacksAndMessages(null);

        if (enabled) {
            lastParams = params;
            Map<String, ? extends Object> use = params == null ? defaultParams : params;
            send(use);
        } else setIdentifier(StringDecryptor.decrypt(""));
    }

    public final void resume() {
        Map<String, ? extends Object> params = lastParams;
        // Replays the last tracked params through track, which also cancels a pending initialize.
        if (params != null) INSTANCE.track(params);
        if (!enabled) setIdentifier(StringDecryptor.decrypt(""));
        else if (initialized) setIdentifier(StringDecryptor.decrypt(""));
    }

    public final void setIdentifier(String id) {
        handler.removeCallbacksAndMessages(null);

        // Writes into the shared defaultParams, so the id stays in later sends that fall back to
        // that map.
        defaultParams.put(StringDecryptor.decrypt(""), id != null ? id : "");
        send(defaultParams);

        AdStatsTracker t = AppState.eventTracker;
        if (t != null) t.trackEvent(StringDecryptor.decrypt(""), MapsKt.mapOf(TuplesKt.to(StringDecryptor.decrypt(""), id == null ? "" : id)));
    }
}
