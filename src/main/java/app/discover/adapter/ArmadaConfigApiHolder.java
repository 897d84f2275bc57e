package app.discover.adapter;

import android.content.Context;

/**
 * What the ad code was handed when it started, read from AppState: the context, the stats listener, the A/B
 * config, the user's consent and the sampling uploader. None of them is set until that start-up runs.
 */
public final class ArmadaConfigApiHolder {
    public static final ArmadaConfigApiHolder INSTANCE = new ArmadaConfigApiHolder();

    private ArmadaConfigApiHolder() {
    }

    public final Context getContext() {
        return AppState.context;
    }

    public final AdStatsTracker getStatsListener() {
        return AppState.statsListener;
    }

    public final SdkConfig getAbTestConfig() {
        return AppState.abConfig;
    }

    public final ConsentState getConsentState() {
        return AppState.consentState;
    }

    public final SamplingApi getSamplingApi() {
        return AppState.samplingApi;
    }
}
