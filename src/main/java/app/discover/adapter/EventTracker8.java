package app.discover.adapter;

import java.util.Map;

/** Hears the ad code's events (config fetches, frequency caps, ...) with their parameters; the app registers it in AppState. */
public interface EventTracker8 {
    void trackEvent(String event, Map<String, ?> params);
}
