/*
 * Initializer for OfferWallSession's lazy singleton; the Lazy calls invoke once and keeps the
 * session it returns.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OfferWallSessionFactory extends Lambda<OfferWallSession> implements Function0<OfferWallSession> {
    public static final OfferWallSessionFactory INSTANCE = new OfferWallSessionFactory();

    OfferWallSessionFactory() {
        super(0);
    }

    @Override
    public final OfferWallSession invoke() {
        return new OfferWallSession();
    }
}
