package app.discover.adapter;

/**
 * How an ad request is made (AdItem.getRequestMode, AdLoadOptions.getPolicy): RT is the plain request the loaders
 * fall back to, RF a refresh of a shown ad, PRL a preload ahead of showing.
 */
public enum AdTypes {
    RT,
    RF,
    PRL;

    /** The name the stats events carry for this mode. */
    public String getTypeName() {
        return name();
    }
}
