package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds the instance behind CheckInManager.getInstance through the public fpw constructor,
 * passing null.
 */
final class CheckInManagerFactory extends fqe<CheckInManager> implements fot<CheckInManager> {
    public static final CheckInManagerFactory INSTANCE = new CheckInManagerFactory();

    CheckInManagerFactory() {
        super(0);
    }

    @Override
    public final CheckInManager invoke() {
        return new CheckInManager(null);
    }
}
