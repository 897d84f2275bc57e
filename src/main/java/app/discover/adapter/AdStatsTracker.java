package app.discover.adapter;

import java.util.Map;

/** Hears the ad code's events (config fetches, frequency caps, ...) with their parameters; the app registers it in AppState. */
public interface AdStatsTracker {
    void trackEvent(String event, Map<String, ?> params);

    /** An event the ad code sends while its stats go in batches (AdItem, ad config enabled); a tracker that does not batch hears it at once. */
    default void reportBuffered(String event, Map<String, ?> params) {
        trackEvent(event, params);
    }
}
