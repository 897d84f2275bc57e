/*
 * A singleton Kotlin lambda that takes no arguments and builds a new NativeAdTracker on each
 * invoke. BigNativeAdController passes it to LazyKt.lazy to create its tracker.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BigAdStatsHolder extends Lambda<NativeAdTracker> implements Function0<NativeAdTracker> {
    public static final BigAdStatsHolder INSTANCE = new BigAdStatsHolder();

    @Override
    public final NativeAdTracker invoke() {
        return new NativeAdTracker();
    }

    BigAdStatsHolder() {
        super(0);
    }
}
