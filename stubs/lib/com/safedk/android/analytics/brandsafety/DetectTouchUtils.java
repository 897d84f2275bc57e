// Stand-in for SafeDK (AppLovin's build-time ad-safety instrumentation, not served by the registry): the woven
// activities report each touch here so the SDK can tie a later ad click to it. No ad SDK runs here, so a touch is
// only passed over.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
    }
}
