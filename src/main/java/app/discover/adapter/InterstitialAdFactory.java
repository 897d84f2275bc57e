/*
 * Factory that wraps each supplied Ad in a new DioInterstitialAd and reports
 * InterstitialAdTypes.dio as its platform source.
 */
package app.discover.adapter;

import android.content.Context;

import com.calsavex.ads.ads.Ad;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdFactory extends AdFactory {
    public InterstitialAdFactory(int i, String placementId) {
        super(i, placementId);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
    }

    @Override
    public AdComponent createAd(Context context, String str, Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        // The context and request string are checked for null but not passed on; the interstitial
        // receives its context later, when show is called.
        return new DioInterstitialAd(ad);
    }

    @Override
    public PlatformSource getPlatformSource() {
        return InterstitialAdTypes.dio;
    }
}
