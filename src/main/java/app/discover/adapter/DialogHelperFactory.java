package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds the delegate for DialogHelperManager, a new one with argument 14 on every invoke.
 */
final class DialogHelperFactory extends fqe<InterstitialAdDelegate> implements fot<InterstitialAdDelegate> {
    public static final DialogHelperFactory INSTANCE = new DialogHelperFactory();

    DialogHelperFactory() {
        super(0);
    }

    @Override
    public final InterstitialAdDelegate invoke() {
        return new InterstitialAdDelegate(14);
    }
}
