/*
 * Adapts the EventSink interface to ScreenEventTracker. The one-argument track forwards the name
 * directly, and the two-argument form rebuilds the extras into a fresh map before forwarding.
 */
package app.discover.adapter;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEventSink implements EventSink {

    @Override
    public void track(String eventName) {
        Intrinsics.checkNotNullParameter(eventName, "path");
        ScreenEventTracker.INSTANCE.track(eventName);
    }

    @Override
    public void track(String eventName, Map extra) {
        // A null name drops the event silently, unlike the one-argument track, which rejects null
        // through its parameter check.
        if (eventName == null) {
            return;
        }
        if (extra != null) {
            // Only String keys are forwarded; null values become empty strings
            HashMap params = new HashMap();
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) extra).entrySet()) {
                Object key = entry.getKey();
                if (key != null && (key instanceof String)) {
                    String strKey = (String) entry.getKey();
                    if (strKey == null) {
                        continue;
                    }
                    Object val = entry.getValue();
                    params.put(strKey, val != null ? val : "");
                }
            }
            ScreenEventTracker.INSTANCE.track(eventName, params);
        } else {
            // A null extras map is sent as a plain event rather than with an empty map.
            ScreenEventTracker.INSTANCE.track(eventName);
        }
    }
}
