/*
 * Thin wrapper over one named SharedPreferences file that reads strings, writes and removes keys,
 * and returns all entries.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefsStore {
    private SharedPreferences prefs;

    public SharedPrefsStore(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        this.prefs = context.getSharedPreferences(name, 0);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public void putString2(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString just after sees the new value.
        this.prefs.edit().putString(key, value).apply();
    }

    public void remove2(String key) {
        this.prefs.edit().remove(key).apply();
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }
}
