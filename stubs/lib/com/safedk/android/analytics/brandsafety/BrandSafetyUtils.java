// Stand-in for SafeDK (AppLovin's build-time ad-safety instrumentation, not served by the registry): the woven
// startActivity calls hand each intent here so the SDK can tell an ad's click-through apart. No ad ever fills
// here, so no intent is one: nothing is recorded.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
