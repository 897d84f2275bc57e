// Stand-in for the A/B test SDK (com.cloud.sdk.abtest, no known artifact): there is no A/B server, so no experiment
// config ever arrives. The processor keeps what it is told (identity, token, triggered diversions); its config
// updates find no server, so the callback is never called and the app keeps its defaults.
package com.cloud.sdk.abtest;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ABTestProcessor {
    public interface Callback {
        void onConfigUpdated();
    }

    private final Callback callback;
    private final Set<String> triggeredDiversions = new LinkedHashSet<>();
    private boolean initialized;
    private String appName;
    private String identifier;
    private String rawIdentifier;
    private Parcelable trustMeta;
    private String token;
    private String serverAddress;

    public ABTestProcessor(Context context, Callback callback) {
        this.callback = callback;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(String appName, String identifier, String rawIdentifier, Parcelable trustMeta,
                           List<String> autoTriggerDiversions) {
        this.appName = appName;
        this.identifier = identifier;
        this.rawIdentifier = rawIdentifier;
        this.trustMeta = trustMeta;
        if (autoTriggerDiversions != null) {
            triggeredDiversions.addAll(autoTriggerDiversions);
        }
        initialized = true;
    }

    public void updateToken(String token, String serverAddress) {
        this.token = token;
        this.serverAddress = serverAddress;
    }

    public void triggerDiversions(ArrayList<String> diversions, boolean needSync, boolean auto) {
        triggeredDiversions.addAll(diversions);
    }

    public void updateConfigPeriodically() {
    }

    public void updateConfigAfterPostpone() {
    }
}
