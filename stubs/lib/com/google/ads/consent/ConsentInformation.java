// Stand-in for the Ads Consent SDK (com.google.ads.consent, not served by the registry): the consent server cannot be reached,
// so every update answers onFailedToUpdateConsentInfo on the main thread and the user's location stays unknown.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFailedToUpdateConsentInfo("consent information is not available"));
    }

    /** The location is never known, so this is always true. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
