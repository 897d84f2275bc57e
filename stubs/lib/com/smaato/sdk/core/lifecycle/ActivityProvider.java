// Stand-in for the Smaato SDK (com.smaato.sdk, not served by the registry): it loads and shows no ad.
// No activity is ever handed out, so nothing is shown.
package com.smaato.sdk.core.lifecycle;

import android.app.Activity;

public final class ActivityProvider {
    private static final ActivityProvider INSTANCE = new ActivityProvider();

    private ActivityProvider() {
    }

    public static ActivityProvider get() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return null;
    }
}
