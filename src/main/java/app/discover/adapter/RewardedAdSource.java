/*
 * AdSource that loads one AdMob rewarded ad per load call. Before building the request it lets
 * AdConsentManager start a consent check and add consent extras. The SDK callback then wraps a
 * loaded ad in a RewardedAdItem for notifyLoaded, or forwards the error code and message to
 * notifyLoadFailed. It also returns the main looper from getLooper.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdSource extends AdSource {
    public static final Companion companion = new Companion(null);

    public RewardedAdSource(int placement, String adUnitId
    ) {
        super(placement, adUnitId, null, 4, null);
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
    }

    @Override
    public void load(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // checkConsent returns early while a consent request is in flight, so repeated loads start
        // at most one update at a time.
        AdConsentManager.instance.checkConsent(getAdUnitId());
        AdRequest.Builder builder = new AdRequest.Builder();
        AdConsentManager.instance.applyConsentExtras(builder);
        AdRequest request = builder.build();
        // The callback may run after load returns; load itself reports nothing.
        RewardedAd.load(context, getAdUnitId(), request, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Intrinsics.checkNotNullParameter(rewardedAd, StringDecryptor.decrypt(""));
                RewardedAdSource.this.notifyLoaded(new RewardedAdItem(rewardedAd), null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, StringDecryptor.decrypt(""));
                RewardedAdSource rewardedAdSource = RewardedAdSource.this;
                int code = adError.getCode();
                String message = adError.getMessage();
                // A null message would throw here instead of reaching notifyLoadFailed.
                Intrinsics.checkNotNullExpressionValue(message, StringDecryptor.decrypt(""));
                RewardedAdSource.onLoadFailed(rewardedAdSource, code, message);
            }
        });
    }

    /**
     * Forwards a failed load's code and message to notifyLoadFailed on the given source.
     */
    public static final void onLoadFailed(RewardedAdSource source, int code, String message) {
        source.notifyLoadFailed(code, message);
    }

    @Override
    public int getTypeCode() {
        return 4;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return RewardedAdTypes.ADMOB_REWARDED;
    }

    @Override
    public long getTimeout() {
        return 0;
    }

    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public void release() {
    }

    /**
     * Returns the main looper for AdSource to use.
     */
    @Override
    public Looper getLooper() {
        return Looper.getMainLooper();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
