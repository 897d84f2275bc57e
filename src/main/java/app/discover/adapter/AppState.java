package app.discover.adapter;

/**
 * App-wide state that the ad and tracking code reads: the A/B config, the preference store and whether the
 * SIM may be read. Whoever starts that code sets them; until then the readers find none and skip their part.
 */
public final class AppState {
    /** When set, the SIM operator is not read. */
    public static volatile boolean simDisabled;
    /** The A/B test config; its id goes into each request id. */
    public static volatile AppConfig2 abConfig;
    /** Where the ad and tracking code keeps its values between runs. */
    public static volatile PreferenceStore2 preferenceStore;

    private AppState() {
    }
}
