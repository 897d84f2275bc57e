package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds the OfferWallSession returned by Companion.getInstance.
 */
final class OfferWallSessionFactory extends fqe<OfferWallSession> implements fot<OfferWallSession> {
    public static final OfferWallSessionFactory INSTANCE = new OfferWallSessionFactory();

    OfferWallSessionFactory() {
        super(0);
    }

    @Override
    public final OfferWallSession invoke() {
        return new OfferWallSession();
    }
}
