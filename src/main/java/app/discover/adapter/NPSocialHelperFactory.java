package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds the NPSocialHelper held by instanceLazy. Each invoke() returns a new object.
 */
final class NPSocialHelperFactory extends fqe<NPSocialHelper> implements fot<NPSocialHelper> {
    public static final NPSocialHelperFactory INSTANCE = new NPSocialHelperFactory();

    NPSocialHelperFactory() {
        super(0);
    }

    @Override
    public final NPSocialHelper invoke() {
        return new NPSocialHelper(null);
    }
}
