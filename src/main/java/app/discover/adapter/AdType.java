package app.discover.adapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad partners whose consent values ReportingRegistry collects (AdMob, the mediation platform, Unity) and the
 * consent check itself; each is reported under its platform name.
 */
public enum AdType {
    am,
    mp,
    unity,
    CONSENT;

    public static final Companion Companion = new Companion();

    /** The Amazon bid slot registered for each banner ad unit (BannerAd asks the slot's bid before it loads). */
    public static final class Companion {
        private final Map<String, String> types = new ConcurrentHashMap<>();

        private Companion() {
        }

        public final Map<String, String> getTypes() {
            return this.types;
        }
    }

    public final String getPlatformName() {
        return name();
    }
}
