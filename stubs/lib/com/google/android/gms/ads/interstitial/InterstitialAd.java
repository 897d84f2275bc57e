// Stand-in for the Google Mobile Ads 20.x API (com.google.android.gms.ads; no served version has it): it loads no ad.
// Every load answers onAdFailedToLoad (no fill) on the main thread, so no InterstitialAd is ever made.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MainThread;

public abstract class InterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        MainThread.post(() -> loadCallback.onAdFailedToLoad(MainThread.noFill()));
    }
}
