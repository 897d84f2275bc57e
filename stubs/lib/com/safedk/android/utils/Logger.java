// Stand-in for SafeDK (AppLovin's build-time ad-safety instrumentation, not served by the registry): the debug log
// the woven call sites write to.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private static final String TAG = "SafeDK";

    private Logger() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
