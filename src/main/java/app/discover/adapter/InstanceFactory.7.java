package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creation callback for the AppPrefs lazy holder. Each invoke builds a new AppPrefs, so only the
 * lazy keeps it single.
 */
final class InstanceFactory extends Lambda implements Function0<AppPrefs> {
    public static final InstanceFactory INSTANCE;

    @Override
    public final AppPrefs invoke() {
        return new AppPrefs();
    }

    InstanceFactory() {
        super(0);
    }

    static {
        InstanceFactory instance = new InstanceFactory();
        INSTANCE = instance;
    }
}
