package app.discover.adapter;

/**
 * The server region the app talks to. The id is what RegionPrefs stores; 0 there means none stored
 * yet, so every region's id is non-zero.
 */
public enum Region {
    US(1),
    EU(2),
    AP(3);

    private final int region;

    Region(int region) {
        this.region = region;
    }

    public final int getRegion() {
        return region;
    }
}
