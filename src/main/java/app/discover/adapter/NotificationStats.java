/*
 * Sends analytics events through ScreenEventTracker.analytics. Each method builds a small map
 * whose action key says what happened and tracks it under an event name. Several methods share one
 * event name and differ only in the action and extra keys.
 */
package app.discover.adapter;

import android.content.Context;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Tracks notification and login related user actions.
 */
public final class NotificationStats {

    public static final NotificationStats INSTANCE = new NotificationStats();

    private NotificationStats() {}

    public final void logNotiSettingClick() {
        Map params = MapsKt.mapOf(TuplesKt.to("action", "click"));
        ScreenEventTracker.analytics.track("noti_setting", params);
    }

    public final void logLoginShow() {
        Map params = MapsKt.mapOf(TuplesKt.to("action", "show"));
        ScreenEventTracker.analytics.track("me_login", params);
    }

    /**
     * login_status holds the boolean as given, so the map carries a Boolean value rather than
     * text.
     */
    public final void logLoginClick(boolean loggedIn) {
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click"),
                TuplesKt.to("login_status", loggedIn)
        );
        ScreenEventTracker.analytics.track("me_login", params);
    }

    public final void logNotiBarShow() {
        Map params = MapsKt.mapOf(TuplesKt.to("action", "show"));
        ScreenEventTracker.analytics.track("noti_enable_bar", params);
    }

    public final void logNotiBarClick() {
        Map params = MapsKt.mapOf(TuplesKt.to("action", "click"));
        ScreenEventTracker.analytics.track("noti_enable_bar", params);
    }

    /**
     * source is only checked for null, so an empty string is tracked as it is.
     */
    public final void logNotiPageShow(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "show"),
                TuplesKt.to("source", source)
        );
        ScreenEventTracker.analytics.track("notisetting_page", params);
    }

    /**
     * Asks NotificationHelper for the current notification setting at call time and sends it as
     * noti_enable_status, together with the source.
     */
    public final void logNotiPageStatus(Context context, String source) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(source, "source");
        boolean enabled = NotificationHelper.instance.areNotificationsEnabled(context);
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "noti_status"),
                TuplesKt.to("source", source),
                TuplesKt.to("noti_enable_status", enabled)
        );
        ScreenEventTracker.analytics.track("notisetting_page", params);
    }

    public final void logNotiPageClick(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        Map params = MapsKt.mapOf(
                TuplesKt.to("action", "click_button"),
                TuplesKt.to("source", source)
        );
        ScreenEventTracker.analytics.track("notisetting_page", params);
    }
}
