package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

 public final class AnalyticsForwarder {
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static void trackEvent(String eventName, Map<String, ? extends Object> map) {
        // The map is copied into a new HashMap before forwarding, so later changes by the caller
        // do not reach the tracker.
        ScreenEventTracker.trackEvent(eventName, new HashMap<>(map));
    }

    public String getChannelId() {
        // A fixed channel id. Debug mode is always reported as off.
        return "52";
    }

    public boolean isDebugMode() {
        return false;
    }
}
