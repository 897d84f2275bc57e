/*
 * Loads a Google Mobile Ads app-open ad for this source's ad unit and reports the result through
 * the AdSource callbacks. A loaded ad is wrapped in AppOpenWrapper and passed to notifyLoaded. A
 * failure is both recorded as an event and forwarded with the SDK error code. Consent is checked,
 * and its extras are applied to the request builder before the request is built. The source
 * reports type 4, a timeout of 0 and no auto refresh.
 */
package app.discover.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenAdapter extends AdSource {
    public AppOpenAdapter(int typeCode, String placementId) {
        super(typeCode, placementId, null, 4, null);
        Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
    }

    @Override
    public void load(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Consent handling has to come before build(), so that the built request carries the
        // consent extras.
        AdConsentManager.instance.checkConsent(getAdUnitId());
        AdRequest.Builder adRequest = new AdRequest.Builder();
        AdConsentManager.instance.applyConsentExtras(adRequest);
        AdRequest builder = adRequest.build();
        // The literal 1 is passed as the orientation argument of this AppOpenAd.load overload.
        AppOpenAd.load(context, this.getAdUnitId(), builder, 1, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                notifyLoaded(new AppOpenWrapper(ad), null);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                Intrinsics.checkNotNullParameter(e, StringDecryptor.decrypt(""));
                // The same SDK error code goes first to the event report and then to
                // notifyLoadFailed.
                reportEvent(StringDecryptor.decrypt(""), e.getCode());
                notifyLoadFailed(e.getCode());
            }

        });
    }

    @Override
    public void release() {

    }

    @Override
    public int getTypeCode() {
        return 4;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return InterstitialAdSources.am_appopen;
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
