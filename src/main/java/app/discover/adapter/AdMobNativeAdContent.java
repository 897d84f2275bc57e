/*
 * Wraps one loaded AdMob NativeAd as an AdViewController. The getters read headline, body, call to
 * action, icon and first image from the ad, bindViews wraps the caller's layout in a NativeAdView
 * and attaches the ad, and release destroys the ad. The media slot is found by a shared tag that
 * MediaViewHolder puts on the MediaView it creates, so the layout given to bindViews needs such a
 * view or bindViews returns null. The bound MediaView is held only weakly and is emptied on the
 * main thread during release.
 */
package app.discover.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdMobNativeAdContent extends AdViewController {
    public static final Companion companion = new Companion(null);
    /**
     * Set on each MediaView built by MediaViewHolder and looked up again by bindViews.
     */
    private static final String MEDIA_TAG = StringDecryptor.decrypt("");
    /**
     * Weak, so this item does not keep the view tree alive; bindViews sets it and releaseMediaView
     * clears it.
     */
    private WeakReference<MediaView> mediaViewRef;
    private NativeAd nativeAd;
    /**
     * Code chosen in NativeAdLoader; the values 2 and 3 make bindViews follow layout changes.
     */
    private final int adChoicesPlacement;

    public AdMobNativeAdContent(NativeAd nativeAd, int adChoicesPlacement) {
        this.nativeAd = nativeAd;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    @Override
    public void release() {
        // Reported first, while nativeAd is still set.
        AdReportSender.INSTANCE.reportEvent(this);
        NativeAd nativeAd1 = this.nativeAd;
        if (nativeAd1 != null) {
            NativeAd adToDestroy = nativeAd1;
            if (adToDestroy != null) {
                adToDestroy.destroy();
            }
            this.nativeAd = null;
        }
        // View teardown is posted to the main looper so it runs on the UI thread whichever thread
        // calls release, and it runs after the ad itself has been destroyed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            AdMobNativeAdContent.releaseMediaView(AdMobNativeAdContent.this);
        });
    }

    @Override
    public String getImageUrl() {
        NativeAd nativeAd1 = this.nativeAd;
        List imagesWrapper = nativeAd1 == null ? null : nativeAd1.getImages();
        // Only the first image is used; a released ad or an empty image list gives null.
        if (imagesWrapper == null || imagesWrapper.size() <= 0) {
            return null;
        }
        Object image = imagesWrapper.get(0);
        return ((NativeAd.Image) image).getUri().toString();
    }

    @Override
    public View bindViews(View nativeView, View headlineView, View iconView, View mediaView, View bodyView, View ctaView) {
        Intrinsics.checkNotNullParameter(nativeView, StringDecryptor.decrypt(""));
        try {
            NativeAdView adView = new NativeAdView(nativeView.getContext());
            adView.addView(nativeView);
            // If no view carries the tag, the thrown exception, like a failed cast to MediaView,
            // is caught below and bindViews returns null.
            View mediaContainer = nativeView.findViewWithTag(MEDIA_TAG);
            if (mediaContainer == null) {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
            MediaView nativeMediaView = (MediaView) mediaContainer;
            adView.setMediaView(nativeMediaView);
            this.mediaViewRef = new WeakReference<>(nativeMediaView);
            adView.setHeadlineView(headlineView);
            adView.setIconView(iconView);
            adView.setCallToActionView(ctaView);
            adView.setBodyView(bodyView);
            // After release nativeAd is null, so the wrapper is still built but no ad is attached
            // to it.
            if (this.nativeAd != null) {
                NativeAd nativeAd1 = this.nativeAd;
                Intrinsics.checkNotNull(nativeAd1);
                adView.setNativeAd(nativeAd1);
            }
            // The wrapper copies the layout's width and height; when the layout has no params, the
            // layout itself is set to fill its parent and the wrapper keeps its defaults.
            ViewGroup.LayoutParams params = nativeView.getLayoutParams();
            if (params != null) {
                adView.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
            } else {
                nativeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Codes 3 and 2 are the bottom-left and bottom-right corners in NativeAdLoader's
            // mapping; for these the wrapper is resized to each new layout size of the inner view.
            if (this.adChoicesPlacement == 3 || this.adChoicesPlacement == 2) {
                nativeView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> AdMobNativeAdContent.resizeOnLayout(adView, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
            }
            return adView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String getIconUrl() {
        NativeAd nativeAd1 = this.nativeAd;
        NativeAd.Image icon = nativeAd1 == null ? null : nativeAd1.getIcon();
        Uri uri = icon == null ? null : icon.getUri();
        // String.valueOf turns a missing icon into the text "null" rather than a null reference.
        return String.valueOf(uri);
    }

    @Override
    public MediaHolder createMediaView(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        return new MediaViewHolder(context);
    }

    @Override
    public String getTitle() {
        NativeAd nativeAd1 = this.nativeAd;
        return nativeAd1 == null ? null : nativeAd1.getHeadline();
    }

    @Override
    public String getCallToAction() {
        NativeAd nativeAd1 = this.nativeAd;
        return nativeAd1 == null ? null : nativeAd1.getCallToAction();
    }

    @Override
    public String getDescription() {
        NativeAd nativeAd1 = this.nativeAd;
        return nativeAd1 == null ? null : nativeAd1.getBody();
    }

    @Override
    public int getTypeCode() {
        return ErrorCodes.INSTANCE.getCode4();
    }

    /**
     * Creates a fresh MediaView tagged with MEDIA_TAG so that bindViews can find it; it reports
     * itself as not clickable and does nothing on show or detach.
     */
    final class MediaViewHolder implements MediaHolder {
        private final MediaView mediaView;

        public MediaViewHolder(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            this.mediaView = new MediaView(context);
            this.mediaView.setTag(AdMobNativeAdContent.getMediaTag());
        }

        @Override
        public View getView() {
            return this.mediaView;
        }

                public boolean isClickable() {
            return false;
        }

                public void onShow() {
        }

                public void onDetach() {
        }
    }

    @Override
    public void unregisterView() {
    }

    /**
     * Does no work and returns true; the ad is attached to its views in bindViews instead.
     */
    @Override
    public boolean registerView(Context context, View view) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        return true;
    }

    /**
     * Example: a layout change to left 0, right 720, top 0 and bottom 400 sets the wrapper to 720
     * by 400; nothing changes when the wrapper has no layout params.
     */
    private static final void resizeOnLayout(NativeAdView adView, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(adView, StringDecryptor.decrypt(""));
        int newWidth = right - left;
        int newHeight = bottom - top;
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        if (params != null) {
            params.width = newWidth;
            params.height = newHeight;
            adView.setLayoutParams(params);
        }
    }

    /**
     * The reference is read again after the WebView is destroyed and before the MediaView is
     * emptied; if the view was already collected, nothing is done and mediaViewRef is left as it
     * is.
     */
    private static final void releaseMediaView(AdMobNativeAdContent item) {
        Intrinsics.checkNotNullParameter(item, StringDecryptor.decrypt(""));
        WeakReference weakReference = item.mediaViewRef;
        MediaView currentView = weakReference == null ? null : (MediaView) weakReference.get();
        if (currentView != null) {
            MediaView mediaView = currentView;
            WebView webView = AdUtils.INSTANCE.findWebView(mediaView);
            if (webView != null) {
                AdUtils.INSTANCE.destroyWebView(webView);
            }
            WeakReference weakReference2 = item.mediaViewRef;
            MediaView mediaView2 = weakReference2 == null ? null : (MediaView) weakReference2.get();
            if (mediaView2 != null) {
                mediaView2.removeAllViews();
            }
            item.mediaViewRef = null;
        }
    }

    public static final String getMediaTag() {
        return MEDIA_TAG;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
