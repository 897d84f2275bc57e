/*
 * Builds a banner interaction payload and sends it through ScreenEventTracker as activity_banner,
 * using the single shared INSTANCE.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BannerEventTracker {
    public static final BannerEventTracker INSTANCE = new BannerEventTracker();

    private BannerEventTracker() {
    }

    public final void trackBannerClick(String action, String source, String eventName) {
        Intrinsics.checkNotNullParameter(action, "action");
        Map<String, Object> trackData = new HashMap<>();
        trackData.put("action", action);
        // Null source and eventName go out as empty strings, so every banner event carries all
        // three keys.
        trackData.put("source", source == null ? "" : source);
        trackData.put("event_name", eventName == null ? "" : eventName);
        ScreenEventTracker.INSTANCE.track("activity_banner", trackData);
    }
}
