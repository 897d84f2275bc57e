/*
 * Implements the push service's key-value store over one private SharedPreferences file whose name
 * is fixed when the class loads. FcmPushManager creates it in init and registers it with
 * ServiceRegistry; FcmPushManager.getToken reads the token back through it.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PushPreferences implements Preferences {

    public static final Companion COMPANION = new Companion(null);
    /**
     * Resolved once at class load and shared, so every instance reads and writes the same file.
     */
    private static final String PREFS_NAME = StringDecryptor.decrypt("");
    private final SharedPreferences prefs;

    public PushPreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        // Mode 0 is Context.MODE_PRIVATE, which keeps the file private to this app.
        this.prefs = context.getSharedPreferences(PREFS_NAME, 0);
    }

    /**
     * Writes with apply, which updates memory at once and saves to disk in the background without
     * reporting failure. The null checks make each missing step a no-op instead of throwing.
     */
    @Override
    public void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor it = editor.putString(key, value);
                if (it != null) {
                    it.apply();
                }
            }
        }
    }

    /**
     * Uses the same background apply write as putString, for int values.
     */
    @Override
    public void putInt(String key, int value) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor it = editor.putInt(key, value);
                if (it != null) {
                    it.apply();
                }
            }
        }
    }

    /**
     * Returns defaultValue when the key is missing; the default may be null, so callers must
     * handle a null result, as FcmPushManager.getToken does.
     */
    @Override
    public String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * If the key holds a non-int value, SharedPreferences.getInt throws ClassCastException instead
     * of returning the default.
     */
    @Override
    public int getInt(String key, int defaultValue) {
        Intrinsics.checkNotNullParameter(key, StringDecryptor.decrypt(""));
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Has no members; it exists only to back the static COMPANION field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
