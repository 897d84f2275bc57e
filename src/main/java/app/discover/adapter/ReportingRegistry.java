/*
 * Process-wide collector that holds per-platform values and per-platform flags in two static maps
 * keyed by AdType platform name. storeValue keeps the first non-null value for each platform. Once
 * the am and mp platforms both have one, it sends a combined event with the optional A/B id, the
 * default ad-block status and every stored value. storeFlag sends an event each time a platform's
 * flag changes.
 */
package app.discover.adapter;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * 使用共用的 Map 来收集 key-value 数据，
 * 在 requiredKeys 对应的数据都齐全后一起上报。
 */
public final class ReportingRegistry {

    public static final ReportingRegistry INSTANCE = new ReportingRegistry();
    private ReportingRegistry(){}

    /*只有 requiredKeys 对应的值都齐全的时候才进行上报*/
    private static final AdType[] requiredKeys = new AdType[]{AdType.am, AdType.mp};
    private static final HashMap<String, Object> values = new HashMap<>();
    private static final HashMap<String, Boolean> flags = new HashMap<>();

    public final void storeValue(AdType adType, Object value) {
        Intrinsics.checkNotNullParameter(adType, StringDecryptor.decrypt(""));
        if (value == null) {
            return;
        }

        /*相同的 key 只保存其中一个*/
        if (values.containsKey(adType.getPlatformName())) {
            return;
        } else {
            values.put(adType.getPlatformName(), value);
        }

        /*保存的内容只通过 requiredKeys 对应的 value 来判断*/
        for (AdType required : requiredKeys) {
            if (!values.containsKey(required.getPlatformName())) {
                return;
            }
        }

        HashMap<String, Object> params = new HashMap<>();

        SdkConfig abTestConfig = ArmadaConfigApiHolder.INSTANCE.getAbTestConfig();
        String gId = abTestConfig == null ? null : abTestConfig.getAbId();
        if (gId != null) {
            params.put(StringDecryptor.decrypt(""), gId);
        }

        ConsentState consentState = ArmadaConfigApiHolder.INSTANCE.getConsentState();
        Integer defaultAdBlockStatus = consentState == null ? null : consentState.getDefaultAdBlockStatus();
        if (defaultAdBlockStatus != null) {
            params.put(StringDecryptor.decrypt(""), defaultAdBlockStatus);
        }

        for (String key : values.keySet()) {
            Object data = values.get(key);
            if (data != null) {
                // Each stored value is sent under a decrypted prefix joined with its platform
                // name.
                String myKey = Intrinsics.stringPlus(StringDecryptor.decrypt(""), key);
                params.put(myKey, data);
            }
        }

        AdStatsTracker statsListener = ArmadaConfigApiHolder.INSTANCE.getStatsListener();
        if (statsListener != null) {
            statsListener.trackEvent(StringDecryptor.decrypt(""), params);
        }
    }

    /**
     * 同样的状态不重复上报
     * */
    public final void storeFlag(AdType adType, boolean value) {
        Intrinsics.checkNotNullParameter(adType, StringDecryptor.decrypt(""));
        // The first flag for a platform is always reported; later calls report only when the value
        // differs from the last stored one, so true, true, false sends two events.
        if (flags.containsKey(adType.getPlatformName()) && Intrinsics.areEqual(flags.get(adType.getPlatformName()), value)) {
            return;
        }
        flags.put(adType.getPlatformName(), value);

        HashMap<String, Object> params = new HashMap<>();
        String key = adType.getPlatformName();

        params.put(StringDecryptor.decrypt(""), key);
        params.put(StringDecryptor.decrypt(""), value);

        // 状态上报
        AdStatsTracker statsListener = ArmadaConfigApiHolder.INSTANCE.getStatsListener();
        if (statsListener != null) {
            statsListener.trackEvent(StringDecryptor.decrypt(""), params);
        }
    }
}
