/*
 * Supplies the zero-argument function that LifecycleTracker's lazy holder runs once to build the
 * single tracker; invoke() returns a new LifecycleTracker.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LifecycleTrackerFactory extends Lambda<LifecycleTracker> implements Function0<LifecycleTracker> {
    public static final LifecycleTrackerFactory INSTANCE = new LifecycleTrackerFactory();

    LifecycleTrackerFactory() {
        super(0);
    }

    @Override
    public final LifecycleTracker invoke() {
        return new LifecycleTracker();
    }
}
