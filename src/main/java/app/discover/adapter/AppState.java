package app.discover.adapter;

import android.content.Context;

/**
 * App-wide state that the ad and tracking code reads: the A/B config, the preference store and whether the
 * SIM may be read. Whoever starts that code sets them; until then the readers find none and skip their part.
 */
public final class AppState {
    /** When set, the SIM operator is not read. */
    public static volatile boolean simDisabled;
    /** The A/B test config; its id goes into each request id. */
    public static volatile SdkConfig abConfig;
    /** Where the ad and tracking code keeps its values between runs. */
    public static volatile AdPreferenceStore preferenceStore;
    /** The application context the HTTP client reads its certificate files from. */
    public static volatile Context context;
    /** The server config: TLS source, certificate path and password, and the auth token sent with each request. */
    public static volatile SdkConfig config;
    /** Hears the ad code's stats events; none until the app registers one. */
    public static volatile AdStatsTracker statsListener;
    /** Hears the ad code's config and request events; none until the app registers one. */
    public static volatile AdStatsTracker eventTracker;
    /** Caps how often ads are requested and shown, from the fetched frequency config (AdConfigFetcher); none until the ad code makes one. */
    public static volatile FrequencyCapper frequencyCapper;
    /** The user's ad consent, handed in by the host app; none until it is. */
    public static volatile ConsentState consentState;
    /** Uploads sampled ad events; none until the ad code makes one. */
    public static volatile SamplingApi samplingApi;
    /** When set, failures are written to the ad log. */
    public static volatile boolean debugMode;

    /** The ad SDK's agent and its exchange reporter. */
    public static final Companion companion = new Companion();

    private AppState() {
    }

    public static final class Companion {
        private Companion() {
        }

        public AdRequestDispatcher getInstance() {
            return AdRequestDispatcher.INSTANCE;
        }

        public SspReporter getReporter() {
            return SspReporter.INSTANCE;
        }
    }
}
