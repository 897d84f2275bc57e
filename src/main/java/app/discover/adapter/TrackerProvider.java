/*
 * Creates a new SlideTracker each time it is invoked, serving as the factory for PageTurnHandler's
 * lazy tracker field.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TrackerProvider extends Lambda<SlideTracker> implements Function0<SlideTracker> {
    public static final TrackerProvider INSTANCE = new TrackerProvider();

    TrackerProvider() {
        super(0);
    }

    @Override
    public final SlideTracker invoke() {
        return new SlideTracker();
    }
}
