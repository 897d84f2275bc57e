// Stand-in for the Smaato SDK (com.smaato.sdk, not served by the registry): it loads and shows no ad.
// No interstitial ad is ever made.
package com.smaato.sdk.interstitial;

import android.app.Activity;

public abstract class InterstitialAd {
    InterstitialAd() {
    }

    public abstract void showAd(Activity activity);
}
