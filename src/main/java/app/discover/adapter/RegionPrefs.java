/*
 * Stores one integer region id in a private SharedPreferences file and reads it back with a
 * caller-supplied default. Both entry points reject a null Context.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class RegionPrefs {

    private static final String prefsName = StringDecryptor.decrypt("");

    private static final String regionKey = StringDecryptor.decrypt("");

    public static final RegionPrefs instance = new RegionPrefs();

    private RegionPrefs() {
    }

    public static final void putRegionId(Context context, int region) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // commit() writes synchronously on the calling thread, so a read made right afterwards
        // sees the new id. Its success flag is ignored.
        instance.getPrefs(context).edit().putInt(regionKey, region).commit();
    }

    public static final int getRegionId(Context context, int defaultRegion) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        return instance.getPrefs(context).getInt(regionKey, defaultRegion);
    }

    private final SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, StringDecryptor.decrypt(""));
        return sharedPreferences;
    }
}
