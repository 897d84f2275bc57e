/*
 * Tracker that forwards every event to the shared ScreenEventTracker instance. track sends a bare
 * path when the params or their map are missing, and the path with the map otherwise. trackAction
 * sends a pooled record's path and values and then hands the record back to the pool, so the
 * caller must not use the record afterwards.
 */
package app.discover.adapter;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DefaultTracker implements Tracker {
    @Override
    public void track(
            @NotNull String str,
            @Nullable TrackParams trackParams
    ) {
        Intrinsics.checkNotNullParameter(
                str,
                "path"
        );
        // A null trackParams and a TrackParams whose map is null both take the path-only branch.
        Map<String, Object> map = trackParams == null ? null : trackParams.getMap();

        if (map == null) {
            ScreenEventTracker.instance.track(str);
        } else {
            ScreenEventTracker analytics = ScreenEventTracker.instance;
            Map<String, Object> map2 = trackParams.getMap();

            if (map2 == null) {
                map2 = (Map) new LinkedHashMap();
            }

            analytics.track(
                    str,
                    map2
            );
        }
    }

    @Override
    public void trackAction(@NotNull PooledTrackRecord trackRecord2) {
        Intrinsics.checkNotNullParameter(
                trackRecord2,
                "trackAction"
        );
        String path = trackRecord2.getPath();

        if (path != null) {
            Map<String, Object> values = trackRecord2.getValues();

            // Empty values send the path alone; otherwise Kotlin's toMap builds a separate map, so
            // the event does not hold on to the record's map, which recycle clears straight after.
            if (values != null && !values.isEmpty()) {
                ScreenEventTracker.instance.track(
                        path,
                        MapsKt.toMap(trackRecord2.getValues())
                );
            } else {
                ScreenEventTracker.instance.track(path);
            }
        }

        // markActive clears the flags so recycle's isRecycled guard lets the record through. A
        // record with a null path skips tracking but is still recycled.
        trackRecord2.markActive();
        trackRecord2.recycle();
    }

}
