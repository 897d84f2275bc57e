// Stand-in for the Google Mobile Ads 20.x API (com.google.android.gms.ads; no served version has it): it loads no ad.
// Every load answers onAdFailedToLoad (no fill) on the main thread, so no RewardedAd is ever made.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MainThread;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, final RewardedAdLoadCallback loadCallback) {
        MainThread.post(() -> loadCallback.onAdFailedToLoad(MainThread.noFill()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
