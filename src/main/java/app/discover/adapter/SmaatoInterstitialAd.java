/*
 * Requests a Smaato interstitial for one ad unit and reports the result to the AdSource base
 * class. load passes the ad unit id and a listener to Interstitial.loadAd. A successful load wraps
 * the InterstitialAd in a SmaatoInterstitialPresenter, keeps it in the listener and hands it to
 * notifyLoaded. Impression, click and close events reach that presenter only after a load has
 * succeeded. A failed request is reported as text through the static onFailed helper. Unlike the
 * Smaato banner source, loading needs no activity; the presenter looks one up only when it shows.
 */
package app.discover.adapter;

import android.content.Context;

import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

import kotlin.jvm.internal.Intrinsics;

public final class SmaatoInterstitialAd extends AdSource {
    private final PlatformSource network;
    private long loadTime;
    private final int priority;
    public SmaatoInterstitialAd(int order, String adUnitId) {
        super(order, adUnitId, null, 4,null);
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
        this.network = InterstitialAdSources.smaato;
        // Fixed value that getTypeCode returns.
        this.priority= 28;
    }

    @Override
    public void load(Context context, int timeout) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // The Context is only null-checked; the SDK call takes just the ad unit id and the
        // listener.
        Interstitial.loadAd(getAdUnitId(), new EventListener() {
            // Replaced on every onAdLoaded of this listener, since there is no first-only guard
            // like the one in the banner listener.
            private SmaatoInterstitialPresenter wrapper;
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                SmaatoInterstitialAd source = SmaatoInterstitialAd.this;
                // The presenter is stored before notifyLoaded runs, so callbacks that notifyLoaded
                // triggers can already find it.
                source.notifyLoaded(this.wrapper = new SmaatoInterstitialPresenter(ad), null);
            }

            @Override
            public void onAdFailedToLoad(InterstitialRequestError requestError) {
                Intrinsics.checkNotNullParameter(requestError, StringDecryptor.decrypt(""));
                // The string form of the nested InterstitialError becomes the reported message.
                SmaatoInterstitialAd.onFailed(SmaatoInterstitialAd.this, requestError.getInterstitialError().toString());
            }

            @Override
            public void onAdError(InterstitialAd ad, InterstitialError interstitialError) {
                // Errors after a successful load only pass the null checks and reach neither the
                // presenter nor reportError.
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                Intrinsics.checkNotNullParameter(interstitialError, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdImpression(InterstitialAd ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                BaseAdWrapper current = this.wrapper;
                // Events that arrive while no presenter is stored are dropped.
                if(current==null)
                    return;
                current.onImpression();
            }

            @Override
            public void onAdClicked(InterstitialAd ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                BaseAdWrapper current = this.wrapper;
                if(current==null)
                    return;
                current.onClick();
            }

            @Override
            public void onAdTTLExpired(InterstitialAd ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));

            }

            @Override
            public void onAdOpened(InterstitialAd ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
            }

            @Override
            public void onAdClosed(InterstitialAd ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                // Forwards the close to the presenter that was stored at load time.
                BaseAdWrapper current = this.wrapper;
                if(current==null)
                    return;
                current.onClose();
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
        return this.network;
    }


    @Override
    public long getTimeout() {
        return this.loadTime;
    }



    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    /**
     * Static bridge that the listener uses to report a failure message on the given source.
     */
    public static final void onFailed(SmaatoInterstitialAd source, String message){
        source.reportError(message);
    }
}
