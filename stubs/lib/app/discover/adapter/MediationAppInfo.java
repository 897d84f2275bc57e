// Stand-in for the ad mediation SDK's app-info type (the SDK is not rebuilt; see BillingApiHolder): what the app
// hands the SDK when it attaches it. Only the members the app's implementation (MediationAppInfoImpl) gives.
package app.discover.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public interface MediationAppInfo {
    NameProvider getProvider();

    boolean isEnabled();

    String getRegion();

    String getChannel();

    String getVersionName();

    String getPackageName2();

    int getVersionCode();

    String getAppKey();

    String getAppToken();

    boolean isTestMode();

    void initialize(Context ctx);

    void recordEvent(String event, int value);

    void recordEventWithParams(String event, Map<String, ? extends Object> params);

    void updateUserProperties(String name, Map<String, ? extends Object> properties);

    HashMap<Integer, String> collectTrackingIds();

    HashMap<Integer, String> getCachedTrackingIds();

    String getExperimentId();

    String getExperimentVariant();

    String getExperimentGroup();

    boolean isConfigReady();
}
