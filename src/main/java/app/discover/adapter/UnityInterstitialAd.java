/*
 * Loads a Unity Ads interstitial for one placement and reports the result to the AdSource base
 * class. On success it hands a new UnityInterstitialPresenter to notifyLoaded; that presenter
 * keeps no reference to the loaded placement. On failure, the SDK message goes through the static
 * onFailed helper to reportError.
 */
package app.discover.adapter;

import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import kotlin.jvm.internal.Intrinsics;

public final class UnityInterstitialAd extends AdSource {
    private final long timeoutMillis;
    private final int priority;
    public UnityInterstitialAd(int order, String adUnitId) {
        super(order, adUnitId, null, 4, null);
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
        // Fixed value that getTypeCode returns.
        this.priority= 22;
        // Returned by getTimeout: 60000 milliseconds, ten times the Unity banner's 6000.
        this.timeoutMillis = 60000;
    }

    @Override
    public void load(Context context, int timeout) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));

        // The Context is only null-checked; Unity loads by placement id alone.
        UnityAds.load(getAdUnitId(), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                // The presenter is built without the placement id; its show method takes it later
                // as the tag argument.
                UnityInterstitialPresenter wrapper= new UnityInterstitialPresenter();
                UnityInterstitialAd.this.notifyLoaded(wrapper, null);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullParameter(error, StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullParameter(message, StringDecryptor.decrypt(""));
                // Only the SDK message is reported; the error enum passes the null check and is
                // then dropped.
                UnityInterstitialAd.onFailed(UnityInterstitialAd.this, message);
            }
        });
    }
    @Override
    public void release() {

    }

    @Override
    public int getTypeCode() {
        return this.priority;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return InterstitialAdSources.unity;
    }

    @Override
    public long getTimeout() {
        return this.timeoutMillis;
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    /**
     * Static bridge that the load listener uses to report a failure message.
     */
    public static final void onFailed(UnityInterstitialAd source, String message){
        source.reportError(message);
    }

}
