package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The home screens' statistics (discover page shows, clicks, banner exposure): each report is an
 * event of the app's analytics, ScreenEventTracker.
 */
public final class StatReporter {
    public static final StatReporter INSTANCE = new StatReporter();

    private StatReporter() {
    }

    public void reportShow(String event) {
        ScreenEventTracker.track(event, null);
    }

    public void reportExposure(String event, String item) {
        Map<String, Object> params = new HashMap<>();
        params.put("item", item);
        ScreenEventTracker.track(event, params);
    }

    public void reportClick(String event, String bookId, String action) {
        Map<String, Object> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("action", action);
        ScreenEventTracker.track(event, params);
    }

    public void reportEvent(String event, String item, boolean logged, Map<String, ?> extras) {
        Map<String, Object> params = new HashMap<>();
        if (extras != null) {
            params.putAll(extras);
        }
        params.put("item", item);
        params.put("logged", logged);
        ScreenEventTracker.track(event, params);
    }

    public void reportEvent(String event, String item, boolean logged) {
        reportEvent(event, item, logged, null);
    }

    /** A banner of the discover page came into view at the given position. */
    public void reportBannerShow(BannerItem banner, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("banner", banner == null ? "" : banner.getTitle());
        params.put("position", position);
        ScreenEventTracker.track("banner_show", params);
    }
}
