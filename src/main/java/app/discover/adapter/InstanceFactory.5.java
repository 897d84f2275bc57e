package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Creates the single ReadTimeTaskHandler that instanceLazy hands out through
 * Companion.getInstance.
 */
final class InstanceFactory extends fqe<ReadTimeTaskHandler> implements fot<ReadTimeTaskHandler> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    @Override
    public final ReadTimeTaskHandler invoke() {
        return new ReadTimeTaskHandler();
    }

    InstanceFactory() {
        super(0);
    }
}
