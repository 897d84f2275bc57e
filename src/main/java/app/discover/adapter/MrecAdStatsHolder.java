/*
 * A singleton Kotlin lambda that takes no arguments and builds a new NativeAdTracker on each
 * invoke. MrecAdController passes it to LazyKt.lazy to create its tracker.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MrecAdStatsHolder extends Lambda<NativeAdTracker> implements Function0<NativeAdTracker> {
    public static final MrecAdStatsHolder INSTANCE = new MrecAdStatsHolder();

    @Override
    public final NativeAdTracker invoke() {
        return new NativeAdTracker();
    }

    MrecAdStatsHolder() {
        super(0);
    }
}
