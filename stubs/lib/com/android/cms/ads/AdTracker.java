// Stand-in for the cms ad SDK's display tracker (the SDK and its ad server are not in the project): a display report
// goes to the ad server, which is not rebuilt, so it is only logged.
package com.android.cms.ads;

import android.util.Log;

public final class AdTracker {
    private static final AdTracker INSTANCE = new AdTracker();

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    public void trackDisplay(AdData adData, int state, long showTime) {
        Log.d("AdTracker", "display " + (adData != null ? adData.adId : null) + " state=" + state + " time=" + showTime);
    }
}
