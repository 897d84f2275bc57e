package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Each invoke builds a fresh SimpleLaunchAnim. INSTANCE is the shared factory.
 */
final class SimpleAnimFactory extends fqe<SimpleLaunchAnim> implements fot<SimpleLaunchAnim> {

    public static final SimpleAnimFactory INSTANCE = new SimpleAnimFactory();

    SimpleAnimFactory() {
        super(0);
    }

    @Override
    public final SimpleLaunchAnim invoke() {
        return new SimpleLaunchAnim();
    }
}
