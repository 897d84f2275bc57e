package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what happens to an operation banner (its show or click) with the banner's source and
 * event name, through the app's event helper. A null source or event name is sent as "".
 */
public final class BannerTracker {
    public static final BannerTracker INSTANCE = new BannerTracker();

    private BannerTracker() {
    }

    public final void track(String action, String source, String eventName) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("source", source == null ? "" : source);
        params.put("event_name", eventName == null ? "" : eventName);
        ScreenEventTracker.INSTANCE.logEvent("operate_banner", params);
    }
}
