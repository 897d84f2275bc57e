/*
 * AdMob listener for one native ad load. It relays impressions and opens to the
 * AdMobNativeAdContent most recently created by its NativeAdLoader, and it reports load failures
 * to the NativeAdSource. The item is reached through the loader's weak reference, so events that
 * arrive after the item has been collected are dropped.
 */
package app.discover.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdListener extends AdListener {
    final NativeAdSource.NativeAdLoader loader;
    final NativeAdSource source;
    NativeAdListener(NativeAdSource source, NativeAdSource.NativeAdLoader loader) {
        super();
        this.source = source;
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdImpression() {
        // Before any ad is bound the loader holds no reference, and the impression only reaches
        // the superclass.
        if (NativeAdSource.NativeAdLoader.getItemRef(this.loader) != null) {
            WeakReference itemRef = NativeAdSource.NativeAdLoader.getItemRef(this.loader);
            AdViewController adItem = itemRef == null ? null : (AdMobNativeAdContent) itemRef.get();
            if (adItem != null) {
                adItem.onImpression();
            }
        }
        super.onAdImpression();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        // An opened ad is counted as a click on the item.
        if (NativeAdSource.NativeAdLoader.getItemRef(this.loader) != null) {
            WeakReference itemRef = NativeAdSource.NativeAdLoader.getItemRef(this.loader);
            AdViewController adItem = itemRef == null ? null : (AdMobNativeAdContent) itemRef.get();
            if (adItem != null) {
                adItem.onClick();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, StringDecryptor.decrypt(""));
        // Error codes 0 and 1 are also reported to the ADMOB provider as internal errors.
        if (adError.getCode() == 0 || adError.getCode() == 1) {
            AdProviders.ADMOB.onInternalError();
        }
        // Every failure is passed to the source as a failed load and also logged as an event with
        // the same code.
        NativeAdSource.onLoadFailed(this.source, adError.getCode());
        int code = adError.getCode();
        String decrypt = StringDecryptor.decrypt("");
        NativeAdSource.onLoadError(this.source, decrypt, code);
        super.onAdFailedToLoad(adError);
    }
}
