/*
 * Wraps one named SharedPreferences file in typed getters and setters that never throw. The file
 * is opened lazily from SamplingManager's context on first use. Calls made before
 * SamplingManager.init supplies a context therefore return the default value, or are dropped if
 * they are writes. Writes use apply, so they reach disk asynchronously.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private String name;
    private SharedPreferences preferences;

    public PrefsHelper(String name) {
        this.name = name;
    }

    /**
     * Caches the preferences once they are opened; while no context exists the field stays null,
     * and each call tries again.
     */
    private SharedPreferences getPreferences() {
        if (preferences == null) {
            try {
                // The context comes from the SamplingManager singleton, so its init must run
                // before any value can be stored.
                Context context = SamplingManager.getInstance().getContext();
                if (context != null) {
                    preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return preferences;
    }

    public long getLong(String key, long def) {
        // The default is returned when the file is unavailable or the read throws, for example
        // when the key holds a value of another type.
        long val = def;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            try {
                val = preferences.getLong(key, def);
            } catch (Exception e) {
                // do nothing;
            }
        }
        return val;
    }

    public void putLong(String key, long val) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            try {
                // apply queues the disk write and returns at once; a read straight afterwards
                // already sees the new value in memory.
                preferences.edit().putLong(key, val).apply();
            } catch (Exception e) {
                // do nothing;
            }
        }
    }

    public float getFloat(String key, float def) {
        float val = def;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            try {
                val = preferences.getFloat(key, def);
            } catch (Exception e) {
                // do nothing;
            }
        }
        return val;
    }

    public void putFloat(String key, float val) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            try {
                preferences.edit().putFloat(key, val).apply();
            } catch (Exception e) {
                // do nothing;
            }
        }
    }

    /**
     * An absent key or an unavailable file reads as false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        boolean val = def;
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            try {
                val = preferences.getBoolean(key, def);
            } catch (Exception e) {
                // do nothing;
            }
        }
        return val;
    }

    public void putBoolean(String key, boolean val) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            try {
                preferences.edit().putBoolean(key, val).apply();
            } catch (Exception e) {
                // do nothing;
            }
        }
    }

}
