package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstanceFactory extends Lambda<LifecycleTracker> implements Function0<LifecycleTracker> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    InstanceFactory() {
        super(0);
    }

    @Override
    public final LifecycleTracker invoke() {
        return new LifecycleTracker();
    }
}
