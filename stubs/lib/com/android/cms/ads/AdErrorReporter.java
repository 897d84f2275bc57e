// Stand-in for the cms ad SDK's landing page error report (the SDK and its ad server are not in the project): the
// ad server is not rebuilt, so a report is only logged.
package com.android.cms.ads;

import android.util.Log;

public final class AdErrorReporter {
    private static final AdErrorReporter INSTANCE = new AdErrorReporter();

    public static AdErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(AdData adData, String url) {
        Log.d("AdErrorReporter", "landing page error " + (adData != null ? adData.adId : null) + " " + url);
    }
}
