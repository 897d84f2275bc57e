// Stand-in for Unity Ads 3.7 (com.unity3d, not served by the registry): it loads and shows no ad.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
