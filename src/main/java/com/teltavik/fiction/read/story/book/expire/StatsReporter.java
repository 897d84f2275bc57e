package com.teltavik.fiction.read.story.book.expire;

import java.util.HashMap;
import java.util.Map;

import app.discover.adapter.Analytics;

/**
 * Reports what the expire dialog and the expire toast show and what the user does with them,
 * through the app's analytics.
 */
public final class StatsReporter {
    public static final StatsReporter INSTANCE = new StatsReporter();

    private StatsReporter() {
    }

    public final void reportExpireShow(int code, String message) {
        report("expire_dialog_show", code, message);
    }

    public final void reportExpireClose(int code, String message) {
        report("expire_dialog_close", code, message);
    }

    public final void reportExpireAction(int code, String message) {
        report("expire_dialog_action", code, message);
    }

    public final void reportToastNegative(int duration) {
        Map<String, Object> args = new HashMap<>();
        args.put("duration", duration);
        Analytics.record("expire_toast_negative", args);
    }

    public final void reportToastPositive(int duration, boolean clicked) {
        Map<String, Object> args = new HashMap<>();
        args.put("duration", duration);
        args.put("clicked", clicked);
        Analytics.record("expire_toast_positive", args);
    }

    private void report(String event, int code, String message) {
        Map<String, Object> args = new HashMap<>();
        args.put("code", code);
        args.put("message", message);
        Analytics.record(event, args);
    }
}
