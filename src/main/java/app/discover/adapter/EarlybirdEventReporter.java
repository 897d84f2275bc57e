/*
 * Sends the earlybird_join event, whose one-entry payload holds the required action, to
 * ScreenEventTracker through a single shared INSTANCE.
 */
package app.discover.adapter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EarlybirdEventReporter {
    public static final EarlybirdEventReporter INSTANCE = new EarlybirdEventReporter();

    private EarlybirdEventReporter() {
    }

    public final void trackEarlybirdJoin(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        ScreenEventTracker.INSTANCE.track("earlybird_join", MapsKt.mapOf(TuplesKt.to("action", action)));
    }
}
