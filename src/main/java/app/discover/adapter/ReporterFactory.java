/*
 * Supplies a new NativeAdTracker each time it is invoked; the processor wraps it in a lazy, so one
 * tracker is built on first use.
 */
package app.discover.adapter;

import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReporterFactory extends Lambda<NativeAdTracker> implements Function0<NativeAdTracker> {

    @NonNull public static final ReporterFactory INSTANCE = new ReporterFactory();

    @Override
    public final NativeAdTracker invoke() {
        return new NativeAdTracker();
    }

    ReporterFactory() {
        super(0);
    }
}
