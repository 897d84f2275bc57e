/*
 * Singleton access to a user id kept in KeyValueStore. Both methods open the store named
 * SERVER_OFFER_WALL_KEY on each call and use its USER_ID entry. The value therefore lives in the
 * store rather than in this object, and getUserId returns "" when nothing has been saved.
 */
package app.discover.adapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OfferWallSession {

    public static final Companion Companion = new Companion(null);

    private static final Lazy<OfferWallSession> instanceLazy = LazyKt.lazy(OfferWallSessionFactory.INSTANCE);

    private String userIdCache = "";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final OfferWallSession getInstance() {
            return OfferWallSession.instanceLazy.getValue();
        }
    }

    public final void setUserId(String id) {
        KeyValueStore.Companion.get("SERVER_OFFER_WALL_KEY").put("USER_ID", id);
    }

    public final String getUserId() {
        return KeyValueStore.Companion.get("SERVER_OFFER_WALL_KEY").getString("USER_ID", "");
    }
}
