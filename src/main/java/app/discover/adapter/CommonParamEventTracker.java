/*
 * Logs each analytics event locally, then forwards it to the app tracker when tracking is enabled.
 * Before sending, it copies the parameter map and adds two common entries: ConfigKeys.key and the
 * current session ID.
 */
package app.discover.adapter;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志
 */
public class CommonParamEventTracker {

    /**
     * 跟踪
     *
     * @param event  事件
     * @param params 参数
     */
    public static void track(String event, Map<String, String> params) {
        // Uses an empty log-tag suffix.
        CommonParamEventTracker.track(event, params, "");
    }

    /**
     * 跟踪
     *
     * @param event       事件
     * @param params      参数
     * @param againAction 日志标签后缀
     */
    public static void track(final String event, final @Nullable Map<String, String> params, String againAction) {
        // The log tag is the decrypted base tag followed by againAction; the message is the event
        // name and the raw parameter map.
        AppLog.e(StringDecryptor.decrypt("") + againAction, event + " " + params);
        if (AppHolder.isTrackingEnabled()) {
            // Only the forwarded copy carries the common entries; the local log line shows the
            // caller's map unchanged.
            AppHolder.getTracker().track(StringDecryptor.decrypt(""), event, withCommonParams(params));
        }
    }

    private static @Nullable Map<String, String> withCommonParams(Map<String, String> params) {
        // Null parameters are forwarded as null, without any common entries.
        if (params == null) return null;
        // Copies the map so the caller's map is not changed by the two puts below.
        Map<String, String> map = new HashMap<>(params);
        map.put(StringDecryptor.decrypt(""), ConfigKeys.key);
        map.put(StringDecryptor.decrypt(""), AppHolder.getSessionId());
        return map;
    }
}
