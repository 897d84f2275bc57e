package app.discover.adapter;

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
        private final java.util.Map<String, String> types = new java.util.concurrent.ConcurrentHashMap<>();

        private Companion() {
        }

        public final java.util.Map<String, String> getTypes() {
            return this.types;
        }
    }

    public final String getPlatformName() {
        return name();
    }
}
