/*
 * AdSource that loads AdMob native ads. Each load builds a fresh NativeAdLoader, which sets up an
 * AdLoader with the AdChoices corner, muted video and a single image. When an ad arrives,
 * bindNativeAd wraps it in an AdMobNativeAdContent, keeps a weak reference to it for
 * NativeAdListener and hands it to notifyLoaded. Consent is checked and its extras are added
 * before each request, and failures to build or start the loader go to reportError.
 */
package app.discover.adapter;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdSource extends AdSource {
    public NativeAdSource(int placement, String adUnitId
    ) {
        super(placement, adUnitId, null, 4, null);
        Intrinsics.checkNotNullParameter(adUnitId, StringDecryptor.decrypt(""));
    }

    public static final String adUnitIdOf(NativeAdSource source) {
        return source.getAdUnitId();
    }

    @Override
    public void load(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        AdConsentManager.instance.checkConsent(getAdUnitId());
        // If the builder could not be constructed, getLoader is null and that case is reported
        // instead of loading.
        AdLoader loader = new NativeAdLoader(context).getLoader();
        if (loader != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdConsentManager.instance.applyConsentExtras(builder);
            AdRequest request = builder.build();
            try {
                // Exceptions thrown at once by loadAd are reported with their message;
                // asynchronous failures arrive in NativeAdListener.
                loader.loadAd(request);
            } catch (Exception e) {
                reportError(e.getMessage());
            }
        } else {
            reportError(StringDecryptor.decrypt(""));
        }
    }

    /**
     * NativeAdListener uses this to forward a failed load's error code.
     */
    public static final void onLoadFailed(NativeAdSource source, int code) {
        source.notifyLoadFailed(code);
    }

    public static final void onLoadError(NativeAdSource source, String message, int code) {
        source.reportEvent(message, code);
    }

    @Override
    public int getTypeCode() {
        return 4;
    }

    @Override
    public PlatformSource getPlatformSource() {
        return AdProviders.ADMOB;
    }

    /**
     * Holds the AdLoader for one load call and a weak reference to the item it produced, so
     * listener events can reach that item without keeping it alive.
     */
    final class NativeAdLoader {
        private AdLoader
                loader;

        private WeakReference<AdMobNativeAdContent> itemRef;

        public NativeAdLoader(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            AdLoader.Builder builder = null;
            // A Throwable from the builder is only printed, and loader then stays null.
            try {
                builder = new AdLoader.Builder(context, getAdUnitId());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (builder != null) {
                AdChoicesPlacement placement = getAdChoicesPlacement();
                // Maps the AdChoices corner to the code given to both NativeAdOptions and
                // AdMobNativeAdContent: TL gives 0, BL 3, BR 2, and anything else, null included,
                // gives 1.
                int code;
                if (AdChoicesPlacement.TL == placement) {
                    code = 0;
                } else if (AdChoicesPlacement.BL == placement) {
                    code = 3;
                } else if (AdChoicesPlacement.BR == placement) {
                    code = 2;
                } else {
                    code = 1;
                }
                AdLoader.Builder
                        adLoaderBuilder = builder
                        .forNativeAd(ad -> bindNativeAd(code, this, NativeAdSource.this, ad))
                        .withAdListener(new NativeAdListener(NativeAdSource.this, this));
                // The options ask for one image, media aspect ratio setting 3 and video that
                // starts muted.
                this.loader = adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setRequestMultipleImages(false).setMediaAspectRatio(3).setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setAdChoicesPlacement(code).build()).build();
            }
        }

        public static final WeakReference getItemRef(NativeAdLoader adLoader) {
            return adLoader.itemRef;
        }

        public final AdLoader getLoader() {
            return this.loader;
        }

        /**
         * Runs for each delivered ad; a later ad replaces itemRef, so listener events then go to
         * the newest item.
         */
        private static final void bindNativeAd(int code, NativeAdLoader adLoader, NativeAdSource source, NativeAd nativeAd) {
            Intrinsics.checkNotNullParameter(adLoader, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(source, StringDecryptor.decrypt(""));
            AdMobNativeAdContent adItem = new AdMobNativeAdContent(nativeAd, code);
            adLoader.itemRef = new WeakReference<>(adItem);
            source.notifyLoaded(adItem, null);
        }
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

}
