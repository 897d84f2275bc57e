/*
 * AdSource that loads one AdMob interstitial per load call and reports the outcome through the
 * AdSource notify methods. Each load first lets AdConsentManager start a consent check and add
 * consent extras, then builds the request. On success the ad is wrapped in an InterstitialAdItem;
 * on failure the error code and message are forwarded.
 */
package app.discover.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdSource extends AdSource {
    public InterstitialAdSource(int placement, String adUnitId
    ) {
        super(placement, adUnitId, null, 4, null);
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
    }

    /**
     * Forwards a failed load's code and message to notifyLoadFailed on the given source.
     */
    public static final void onLoadFailed(InterstitialAdSource source, int code, String message) {
        source.notifyLoadFailed(code, message);
    }

    @Override
    public void load(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // The consent update is asynchronous, so the extras added next come from the consent state
        // already stored, not from the result of this check.
        AdConsentManager.instance.checkConsent(getAdUnitId());
        AdRequest.Builder builder = new AdRequest.Builder();
        AdConsentManager.instance.applyConsentExtras(builder);
        AdRequest request = builder.build();
        // Results arrive only through this callback; load returns before the ad is loaded and
        // reports nothing itself.
        InterstitialAd.load(context, getAdUnitId(), request, new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                // Each loaded ad gets its own InterstitialAdItem, passed on with no extra data.
                InterstitialAdSource.this.notifyLoaded(new InterstitialAdItem(ad), null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, StringDecryptor.decrypt(""));
                InterstitialAdSource interstitialAdSource = InterstitialAdSource.this;
                int code = adError.getCode();
                String message = adError.getMessage();
                Intrinsics.checkNotNullExpressionValue(message, StringDecryptor.decrypt(""));
                onLoadFailed(interstitialAdSource, code, message);
            }
        });
    }

    @Override
    public int getTypeCode() {
        return 4;
    }

    @Override
    public void release() {
    }

    @Override
    public PlatformSource getPlatformSource() {
        return InterstitialAdSources.ADMOB_INTERSTITIAL;
    }

    @Override
    public long getTimeout() {
        return 0;
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

}
