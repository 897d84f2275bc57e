// Stand-in for the cms ad SDK's report sender (the SDK and its ad server are not in the project): the ad server is
// not rebuilt, so a posted report always fails and a ping is only logged.
package com.android.cms.ads;

import android.util.Log;

import java.util.Map;

public final class Tracker {
    private Tracker() {
    }

    public interface Callback {
        void onResponse(int statusCode);

        void onFailure();
    }

    public static void post(String url, Map params, Callback callback) {
        Log.d("Tracker", "post " + url + " " + params + ": no ad server");
        if (callback != null) {
            callback.onFailure();
        }
    }

    public static void ping(String url, Map params) {
        Log.d("Tracker", "ping " + url + ": no ad server");
    }
}
