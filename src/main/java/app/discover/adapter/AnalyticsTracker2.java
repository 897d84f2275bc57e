package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

 public final class AnalyticsTracker2 implements EventTracker {
    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    @Override
    public void trackEvent(String eventName, Map<String, ? extends Object> map) {
        // The map is copied into a new HashMap before forwarding, so later changes by the caller
        // do not reach the manager.
        AnalyticsManager.INSTANCE.trackEvent(eventName, (Map)(new HashMap(map)));
    }

    @Override
    public String getChannelId() {
        // A fixed channel id. Debug mode is always reported as off.
        return "52";
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
