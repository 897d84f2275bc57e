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

    public final String getPlatformName() {
        return name();
    }
}
