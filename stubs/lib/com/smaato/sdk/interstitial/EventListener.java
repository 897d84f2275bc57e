// Stand-in for the Smaato SDK (com.smaato.sdk, not served by the registry): it loads and shows no ad.
package com.smaato.sdk.interstitial;

public interface EventListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(InterstitialRequestError interstitialRequestError);

    void onAdError(InterstitialAd interstitialAd, InterstitialError interstitialError);

    void onAdOpened(InterstitialAd interstitialAd);

    void onAdClosed(InterstitialAd interstitialAd);

    void onAdClicked(InterstitialAd interstitialAd);

    void onAdImpression(InterstitialAd interstitialAd);

    void onAdTTLExpired(InterstitialAd interstitialAd);
}
