/*
 * Answers the push service's device and app queries (version, network, package, region, stored
 * attributes, keys and tracking) by reading AppContextHolder and related helpers on every call. It
 * keeps no state of its own, and FcmPushManager.init registers it with ServiceRegistry.
 */
package app.discover.adapter;

import android.content.Context;


import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class PushInfoProvider implements DeviceInfo3 {
    @Override
    public String getAppVersion() {
        return AppContextHolder.AppContextHolder.getAppVersion();
    }
    @Override
    public String getNetworkType() {
        return AppContextHolder.AppContextHolder.getNetworkInfo().getNetworkType();
    }
    @Override
    public String getPackageName3() {
        String packageName = AppContextHolder.AppContextHolder.getContext().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, StringDecryptor.decrypt(""));
        return packageName;
    }
    /**
     * Converts the numeric version code from DeviceUtils into a string.
     */
    @Override
    public String getVersionCode() {
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context applicationContext = AppContextHolder.AppContextHolder.getContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, StringDecryptor.decrypt(""));
        return String.valueOf(deviceUtils.getVersionCode(applicationContext));
    }
    /**
     * Returns the fallback name only when the network is connected and the region resolves to US;
     * when offline, or for any other region, it returns the regular region name.
     */
    @Override
    public String getRegionLabel() {
        if (AppContextHolder.AppContextHolder.getNetworkInfo().isConnected()) {
            if (RegionResolver.resolveRegion(true) == Region.US) {
                return RegionLabels.RegionNames.INSTANCE.getFallbackName();
            }
        }
        return RegionLabels.RegionNames.INSTANCE.getRegionName();
    }
    @Override
    public String getRegionCode() {
        return RegionResolver.getRegionCode();
    }
    /**
     * For one specific key the caller's default is replaced with the configured Android ID, so a
     * storage miss on that key returns the Android ID. Every other key keeps the given default,
     * and a stored value always wins.
     */
    @Override
    public String getAttribute(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(defaultValue, StringDecryptor.decrypt(""));
        if (Intrinsics.areEqual(StringDecryptor.decrypt(""), key)) {
            defaultValue = String.valueOf(AppContextHolder.AppContextHolder.getConfig().getDeviceIds().getAndroidId());
        }
        return AppContextHolder.AppContextHolder.getStorage().getString(key, defaultValue);
    }
    @Override
    public String getStorageKey() {
        return AppContextHolder.AppContextHolder.getStorage().getStorageKey();
    }
    @Override
    public String getAppSecret() {
        return AppContextHolder.AppContextHolder.getAppSecret();
    }
    @Override
    public String getSdkKey() {
        return AppContextHolder.AppContextHolder.getSdkKey();
    }
    @Override
    public boolean isTrackingEnabled() {
        return AppContextHolder.AppContextHolder.getTrackingConfig().isEnabled();
    }
    @Override
    public String getFixedValue() {
        return StringDecryptor.decrypt("");
    }
    /**
     * Does nothing when params is null; otherwise it forwards both names and the params serialised
     * to JSON by MapUtils.
     */
    @Override
    public void trackEvent(String eventName, String customName, Map<String, ? extends Object> params) {
        Intrinsics.checkNotNullParameter(eventName, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(customName, StringDecryptor.decrypt(""));
        if (params == null) {
            return;
        }
        AppContextHolder.AppContextHolder.getAnalytics().trackEvent(eventName, customName, MapUtils.toJson(params));
    }
    @Override
    public TrustMeta getTrustMeta() {
        return TrustMetaProvider.INSTANCE.getTrustMeta();
    }
}
