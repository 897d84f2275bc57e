// Stand-in for the A/B test SDK (com.cloud.sdk.abtest, no known artifact): there is no A/B server, so no experiment
// config ever arrives. This writes the SDK's log lines to logcat.
package com.cloud.sdk.abtest;

import android.util.Log;

public final class ABTestLog {
    private static final String TAG = "ABTest";

    private ABTestLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(TAG, tag + ": " + (args.length == 0 ? format : String.format(format, args)));
    }

    public static void warn(String tag, String message) {
        Log.w(TAG, tag + ": " + message);
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}
