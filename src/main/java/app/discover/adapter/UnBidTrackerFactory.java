/*
 * Factory the lazy holder calls to build the tracker; invoke creates a new instance on each call,
 * so only the lazy holder keeps the tracker single.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UnBidTrackerFactory extends Lambda<UnBidTracker> implements Function0<UnBidTracker> {
    public static final UnBidTrackerFactory INSTANCE = new UnBidTrackerFactory();

    UnBidTrackerFactory() {
        super(0);
    }

    @Override
    public final UnBidTracker invoke() {
        return new UnBidTracker(null);
    }
}
