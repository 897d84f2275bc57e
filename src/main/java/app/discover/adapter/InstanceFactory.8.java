package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the ReadingSyncManager held by the lazy holder; the synchronized lazy invokes it only
 * once.
 */
final class InstanceFactory extends Lambda implements Function0<ReadingSyncManager> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    InstanceFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final ReadingSyncManager invoke() {
        return new ReadingSyncManager();
    }
}
