/*
 * Factory that builds a FullscreenAd around each supplied Ad. The request string is checked for
 * null but not used, and the platform source it reports is FullscreenAdTypes.dio.
 */
package app.discover.adapter;

import android.content.Context;

import com.calsavex.ads.ads.Ad;
import kotlin.jvm.internal.Intrinsics;

public final class FullscreenAdFactory extends AdFactory {
    public FullscreenAdFactory(int i, String placementId) {
        super(i, placementId);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));
    }

    @Override
    public AdComponent createAd(Context context, String str, Ad ad) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        // Each call returns a new wrapper; nothing is cached or shared between ads.
        return new FullscreenAd(context, ad);
    }

    @Override
    public PlatformSource getPlatformSource() {
        return FullscreenAdTypes.dio;
    }
}
