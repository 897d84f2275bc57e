/*
 * Answers a mediation layer's questions about the app: name, region, channel, version, package,
 * key and token. Most answers come from AppContextHolder, DeviceUtils, ApiEndpoint and
 * RemoteConfig. Analytics calls are handed on to the tracker held by AppContextHolder. Tracking
 * IDs are put together from a string table entry and a stored map. Experiment values come from the
 * remote trust config, and most getters return "" when a value is absent.
 */
package app.discover.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediationAppInfoImpl implements MediationAppInfo {

    /**
     * The context is only null-checked; the name comes from the string table lookup alone.
     */
    private final NameProvider provider = new NameProvider() {
        @Override
        public String getName(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            return StringTable.INSTANCE.lookup(StringDecryptor.decrypt(""));
        }
    };

    @Override
    public NameProvider getProvider() {
        return provider;
    }

    @Override
    public boolean isEnabled() {
        // Enabled exactly when the app reports debug mode.
        return AppContextHolder.AppContextHolder.isDebug();
    }

    @Override
    public String getRegion() {
        // Any resolved region other than EU and AP takes the default string.
        switch (RegionResolver.resolveRegion(true)) {
            case EU:
                return StringDecryptor.decrypt("");
            case AP:
                return StringDecryptor.decrypt("");
            default:
                return StringDecryptor.decrypt("");
        }
    }

    @Override
    public String getChannel() {
        String host2 = ApiEndpoint.INSTANCE.getHost2();
        // A missing host gives an empty channel rather than null.
        return host2 == null ? "" : host2;
    }

    @Override
    public String getVersionName() {
        return DeviceUtils.INSTANCE.getVersionName(AppContextHolder.AppContextHolder.getApplication());
    }

    @Override
    public String getPackageName2() {
        // Throws if the package name is null, so callers never see null.
        String packageName = AppContextHolder.AppContextHolder.getApplication().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, StringDecryptor.decrypt(""));
        return packageName;
    }

    @Override
    public int getVersionCode() {
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = AppContextHolder.AppContextHolder.getApplication().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        return deviceUtils.getVersionCode(applicationContext);
    }

    @Override
    public String getAppKey() {
        return AppContextHolder.AppContextHolder.getAppId();
    }

    @Override
    public String getAppToken() {
        return AppContextHolder.AppContextHolder.wwkkToken();
    }

    @Override
    public boolean isTestMode() {
        // Test mode is fixed off regardless of debug state.
        return false;
    }

    @Override
    public void initialize(Context ctx) {
        Intrinsics.checkNotNullParameter(ctx, StringDecryptor.decrypt(""));
        // ctx is only null-checked; the tracker's init() takes no context.
        AppContextHolder.AppContextHolder.getAnalytics().init();
    }

    @Override
    public void recordEvent(String str, int i) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        AppContextHolder.AppContextHolder.getAnalytics().track(str, i);
    }

    @Override
    public void recordEventWithParams(String str, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(map, StringDecryptor.decrypt(""));
        // toMap passes a new map, so later changes to the caller's map do not reach the tracker.
        AppContextHolder.AppContextHolder.getAnalytics().trackWithParams(str, MapsKt.toMap(map));
    }

    @Override
    public void updateUserProperties(String str, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        // A null map skips the update entirely; the name is still required to be non-null.
        if (map != null) {
            AppContextHolder.AppContextHolder.getAnalytics().updateUserProperties(str, MapsKt.toMap(map));
        }
    }

    @Override
    public HashMap<Integer, String> collectTrackingIds() {
        HashMap<Integer, String> hashMap = new HashMap<>();
        // The string table value is used only when it is non-null; it becomes the value keyed by
        // the entry ad config's ID.
        String lookup = StringTable.INSTANCE.lookup(StringDecryptor.decrypt(""));
        if (lookup != null) {
            boolean added = false;
            RemoteConfig.MaterialConfig material = AppContextHolder.AppContextHolder.getRemoteConfig().getMaterial();
            if (material != null) {
                RemoteConfig.AdConfig enter = material.getEnter();
                if (enter != null) {
                    hashMap.put(enter.getDavinciId(), lookup);
                    added = true;
                }
            }
            // Logs when the lookup exists but there is no material or entry config to key it by.
            if (!added) {
                AppContextHolder.AppContextHolder.log(StringDecryptor.decrypt(""));
            }
        }
        HashMap<Integer, String> load = AppContextHolder.AppContextHolder.getTrackingStore().load();
        if (load != null) {
            // putAll runs after the lookup entry, so a stored value with the same ID replaces it.
            hashMap.putAll(load);
            AppContextHolder.AppContextHolder.log(Intrinsics.stringPlus(StringDecryptor.decrypt(""), load));
        } else {
            AppContextHolder.AppContextHolder.log(StringDecryptor.decrypt(""));
        }
        AppContextHolder.AppContextHolder.log(Intrinsics.stringPlus(StringDecryptor.decrypt(""), hashMap));
        return hashMap;
    }

    @Override
    public HashMap<Integer, String> getCachedTrackingIds() {
        // A null cache yields a fresh empty map, never null.
        return AppContextHolder.AppContextHolder.getTrackingStore().getCached() == null ? new HashMap() : AppContextHolder.AppContextHolder.getTrackingStore().getCached();
    }

    @Override
    public String getExperimentId() {
        String filePath;
        RemoteConfig.TrustConfig trust = AppContextHolder.AppContextHolder.getRemoteConfig().getTrust();
        // No trust config or no file path gives "".
        return (trust == null || (filePath = trust.getFilePath()) == null) ? "" : filePath;
    }

    @Override
    public String getExperimentVariant() {
        RemoteConfig.TrustConfig trust = AppContextHolder.AppContextHolder.getRemoteConfig().getTrust();
        if (trust == null) {
            // Unlike the neighbouring getters, a missing trust config returns null here.
            return null;
        }
        return trust.getPassword();
    }

    @Override
    public String getExperimentGroup() {
        String pathType;
        RemoteConfig.TrustConfig trust = AppContextHolder.AppContextHolder.getRemoteConfig().getTrust();
        return (trust == null || (pathType = trust.getPathType()) == null) ? "" : pathType;
    }

    @Override
    public boolean isConfigReady() {
        // Ready when there is no trust config at all, or in debug when that config disables itself
        // for debug; false in every other case.
        if (AppContextHolder.AppContextHolder.getRemoteConfig().getTrust() == null) {
            return true;
        }
        if (AppContextHolder.AppContextHolder.isDebug()) {
            RemoteConfig.TrustConfig trust = AppContextHolder.AppContextHolder.getRemoteConfig().getTrust();
            // Relies on getTrust() returning the same non-null config as the check above;
            // otherwise it throws.
            Intrinsics.checkNotNull(trust);
            if (trust.isDisableForDebug()) {
                return true;
            }
        }
        return false;
    }
}
