// Stand-in for the cms ad SDK's open report (the SDK and its ad server are not in the project): the ad server is not
// rebuilt, so a report is only logged.
package com.android.cms.ads;

import android.util.Log;

public final class OpenTracker {
    private OpenTracker() {
    }

    public static void report(String source, String value) {
        Log.d("OpenTracker", "open " + source + " " + value);
    }
}
