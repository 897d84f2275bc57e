package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers time stamps by name across runs.
 */
public class TimeStore {

    private final SharedPreferences prefs;

    public TimeStore(Context context) {
        prefs = context.getSharedPreferences(TimeStore.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    public long get(String key) {
        return prefs.getLong(key, 0L);
    }

    public void put(String key, long time) {
        prefs.edit().putLong(key, time).apply();
    }
}
