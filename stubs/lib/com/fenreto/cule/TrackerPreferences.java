// Stand-in for the event tracker SDK's settings (com.fenreto.cule, no known artifact): the values put into it are
// kept in a SharedPreferences file of the app.
package com.fenreto.cule;

import android.content.Context;

import app.discover.adapter.AppContextHolder;

public final class TrackerPreferences {
    private static final TrackerPreferences INSTANCE = new TrackerPreferences();

    private TrackerPreferences() {
    }

    public static TrackerPreferences getInstance() {
        return INSTANCE;
    }

    public void putLong(String key, long value) {
        AppContextHolder.getContext().getSharedPreferences("cule_tracker", Context.MODE_PRIVATE)
                .edit().putLong(key, value).apply();
    }
}
