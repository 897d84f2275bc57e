/*
 * Stateless singleton that logs a web page load as a web_view_load event through
 * ScreenEventTracker, carrying the action, load time and URL.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报web页面加载时长
 */
public final class WebLoadReporter {
    public static final WebLoadReporter INSTANCE = new WebLoadReporter();

    private WebLoadReporter() {
    }

    public final void reportLoadTime(String action, long loadTime, String url) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        // A null action or url is sent as an empty string, so every event has all three keys;
        // loadTime is stored boxed as a Long.
        params.put("action", action == null ? "" : action);
        params.put("load_time", loadTime);
        params.put("url", url == null ? "" : url);
        analytics.logEvent("web_view_load", (Map) params);
    }
}
