/*
 * Returns a stable device id kept in private shared preferences. The first call tries the cached
 * id, then the Android ID, then a random UUID. Whichever value it finds is saved so later calls
 * return it. The Android ID and the UUID are each cached under their own key as well.
 */
package app.discover.adapter;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdProvider {

    private static final String KEY_PREFS_DEVICE_ID = StringDecryptor.decrypt("");
    private static final String prefsName = StringDecryptor.decrypt("");
    private static final String keyDeviceId = StringDecryptor.decrypt("");
    private static final String keyAndroidId = StringDecryptor.decrypt("");
    private static final String keyUuid = StringDecryptor.decrypt("");

    /**
     * Class-level synchronization keeps two first-time callers from choosing and storing different
     * ids at once.
     */
    public synchronized static String getDeviceId(Context context) {

        String deviceId = getPref(context, keyDeviceId);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // Not found in Cache
        deviceId = getAndroidId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            setPref(context, keyDeviceId, deviceId);
            return deviceId;
        }

        deviceId = generateUuid(context);
        setPref(context, keyDeviceId, deviceId);
        return deviceId;
    }

    public static String getAndroidId(Context context) {
        String androidId = getPref(context, keyAndroidId);
        // An empty cached value triggers a fresh Settings.Secure read, so a system value that is
        // empty is queried again on every call.
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
            setPref(context, keyAndroidId, androidId);
        }
        return androidId;
    }

    public static String generateUuid(Context context) {
        String uuid = getPref(context, keyUuid);
        if (TextUtils.isEmpty(uuid)) {
            // Created only when none is stored, so every later call returns the same UUID until
            // the preferences are cleared.
            uuid = UUID.randomUUID().toString();
            setPref(context, keyUuid, uuid);
        }
        return uuid;
    }

    private static String getPref(Context context, String key) {
        // A missing key returns "", which callers test with TextUtils.isEmpty, so absent and empty
        // values are treated the same.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void setPref(Context context, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

}
