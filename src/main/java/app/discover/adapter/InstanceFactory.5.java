package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the single ReadTimeTaskHandler that instanceLazy hands out through
 * Companion.getInstance.
 */
final class InstanceFactory extends Lambda<ReadTimeTaskHandler> implements Function0<ReadTimeTaskHandler> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    @Override
    public final ReadTimeTaskHandler invoke() {
        return new ReadTimeTaskHandler();
    }

    InstanceFactory() {
        super(0);
    }
}
