/*
 * Builds a flat JSON payload of string fields from the request parameters and the device. It adds
 * the package name, the stored UUID from DeviceIdProvider and the app version name under two
 * separate keys. It then adds the user id and the getAppVersion value, followed by any extra
 * parameters. Empty values are dropped.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PayloadBuilder {

    private static final String keyAppKeyName = StringDecryptor.decrypt("");
    private static final String keyPackage = StringDecryptor.decrypt("");
    private static final String keyDeviceId = StringDecryptor.decrypt("");
    private static final String keyAppVersion = StringDecryptor.decrypt("");
    private static final String keyUserId = StringDecryptor.decrypt("");
    private static final String keySecret = StringDecryptor.decrypt("");

    static JSONObject buildPayload(RequestParams config) throws JSONException {
        final Context context = config.getContext();
        final JSONObject payload = new JSONObject();

        putIfPresent(payload, keyPackage, context.getPackageName());
        // Uses generateUuid directly, so this field holds the stored random UUID, not the Android
        // ID chain of getDeviceId.
        putIfPresent(payload, keyDeviceId, DeviceIdProvider.generateUuid(context));
        putIfPresent(payload, keyAppVersion, AppVersionProvider.getVersionName(context));
        putIfPresent(payload, keyAppKeyName, AppVersionProvider.getVersionName(context));
        putIfPresent(payload, keyUserId, config.getUserId());
        putIfPresent(payload, keySecret, config.getAppVersion());
        final Map<String, String> extraParams = config.getExtraParams();
        if (extraParams != null && !extraParams.isEmpty()) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                // Extra entries are written last, so one whose key matches a fixed field replaces
                // it. A null value becomes the text "null" and is kept.
                putIfPresent(payload, entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return payload;
    }

    /**
     * Skips the pair when either key or value is null or empty; for example a null user id leaves
     * that field out entirely.
     */
    private static void putIfPresent(JSONObject payload, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            payload.put(key, value);
        }
    }

}
