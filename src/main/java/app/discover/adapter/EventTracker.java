/*
 * Forwards analytics calls to the EventLogger obtained from AppContextHolder.instance, fetched
 * again on every call rather than kept. Path-keyed calls go to track, and id-keyed calls go to log
 * or to the logDefault, reportDefault and trackDefault bridges. Every id-based method returns
 * silently when the id is null, and the params variants also return when the map is null. The
 * static report builds its own ordered map for an ad event.
 */
package app.discover.adapter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * @description 日志记录对外提供的接口
 */

public final class EventTracker {
    public static final EventTracker instance;

    private EventTracker(){
    }

    /**
     * An ad event of a page: its kind is the event's name; the ad's type, token and title go with it.
     */
    public static void report(EventType.ClickTarget target, String type, String token, String title) {
        // LinkedHashMap keeps the order type, token, title, and null values stay in as entries,
        // unlike in trackPairs.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("token", token);
        params.put("title", title);
        // The enum constant's name() is the event name, so renaming a ClickTarget constant changes
        // what is reported.
        AppContextHolder.instance.getEventLogger().report(target.name(), params);
    }

    public final void track(String path, Map<String, Object> param) {
        Intrinsics.checkNotNullParameter(path, "path");
        // A null map drops the call, but an empty map is still forwarded.
        if (param == null)
            return;

        EventLogger logger = AppContextHolder.instance.getEventLogger();
        logger.track(path, param);
    }

    public final void trackPairs(String path, Pair<String, ? extends Object>... pairs) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(pairs, "pairs");
        EventLogger logger = AppContextHolder.instance.getEventLogger();
        // When a key repeats, toMap keeps the later pair, e.g. ("a",1),("a",null) becomes a→null,
        // and the loop below then leaves "a" out entirely.
        Map pairMap = MapsKt.toMap(pairs);
        Map nonNullMap = (Map)(new LinkedHashMap());
        Iterator iterator = pairMap.entrySet().iterator();

        // Keep only entries with a non-null value
        while(iterator.hasNext()) {
            Object element = iterator.next();
            Map.Entry entry = (Map.Entry)element;
            if (entry.getValue() != null) {
                nonNullMap.put(entry.getKey(), entry.getValue());
            }
        }

        // If every value is null, track is still called with an empty map.
        Map result = MapsKt.toMap(nonNullMap);
        logger.track(path, result);
    }


    public final void logEvent(Integer eventId) {
        if (eventId == null)
            return;

        AppContextHolder.instance.getEventLogger().log(eventId);
    }

    public final void logEventWithLabel(Integer eventId, String label) {
        if (eventId == null)
            return;

        AppContextHolder.instance.getEventLogger().log(eventId.intValue(), label);
    }

    /**
     * The id and the params map must both be non-null, while label may be null and is passed on as
     * is.
     */
    public final void logEventWithParams(Integer eventId, Map<String, Object> params, String label) {
        if (eventId == null)
            return;

        if (params == null)
            return;

        AppContextHolder.instance.getEventLogger().log(eventId, params, label);
    }

    public final void logImmediate(Integer eventId, String label) {
        if (eventId == null)
            return;

        // Mask 4 marks the third argument as defaulted, so the null in that slot is replaced by
        // the logger's default value, and the trailing null is the unused marker argument.
        EventLogger.DefaultImpls.logDefault(AppContextHolder.instance.getEventLogger(),
                eventId.intValue(), label, null, 4, null);
    }

    public final void logImmediateWithParams(Integer eventId, Map<String, Object> params,
                                             String label) {
        if (eventId == null)
            return;

        if (params == null)
            return;

        // Mask 8 defaults the fourth argument, the one after label; the id, params and label are
        // passed explicitly.
        EventLogger.DefaultImpls.logDefault(AppContextHolder.instance.getEventLogger(),
                eventId.intValue(), params, label, null, 8, null);
    }

    public final void logDelayed(Integer eventId, String label) {
        if (eventId == null)
            return;

        // Same mask layout as logImmediate, but routed through reportDefault.
        EventLogger.DefaultImpls.reportDefault(AppContextHolder.instance.getEventLogger(),
                eventId.intValue(), label, null, 4, null);
    }

    public final void logDelayedWithParams(Integer eventId, Map<String, Object> params,
                                           String label) {
        if (eventId == null)
            return;

        if (params == null)
            return;

        EventLogger.DefaultImpls.reportDefault(AppContextHolder.instance.getEventLogger(),
                eventId.intValue(), params, label, null, 8, null);
    }

    public final void logCached(Integer eventId, String label) {
        if (eventId == null)
            return;

        // Same mask layout as logImmediate, but routed through trackDefault.
        EventLogger.DefaultImpls.trackDefault(AppContextHolder.instance.getEventLogger(),
                eventId.intValue(), label, null, 4, null);
    }

    public final void logCachedWithParams(Integer eventId, Map<String, Object> params,
                                          String label) {
        if (eventId == null)
            return;

        if (params == null)
            return;

        EventLogger.DefaultImpls.trackDefault(AppContextHolder.instance.getEventLogger(),
                eventId.intValue(), params, label, null, 8, null);
    }

    static {
        EventTracker eventTracker = new EventTracker();
        instance = eventTracker;
    }
}
