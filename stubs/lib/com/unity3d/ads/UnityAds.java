// Stand-in for Unity Ads 3.7 (com.unity3d, not served by the registry): it loads and shows no ad.
// Every load answers onUnityAdsFailedToLoad (NO_FILL) and every show onUnityAdsShowFailure (NOT_READY), on the
// main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private UnityAds() {
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill"));
    }

    public static void show(Activity activity, String placementId) {
    }

    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "no ad loaded"));
    }
}
