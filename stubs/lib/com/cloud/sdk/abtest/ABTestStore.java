// Stand-in for the A/B test SDK (com.cloud.sdk.abtest, no known artifact): there is no A/B server, so no experiment
// config ever arrives. This keeps the values put into it in a SharedPreferences file.
package com.cloud.sdk.abtest;

import android.content.Context;
import android.content.SharedPreferences;

public final class ABTestStore {
    private static final ABTestStore INSTANCE = new ABTestStore();

    private SharedPreferences prefs;

    private ABTestStore() {
    }

    public static ABTestStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("abtest_store", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
