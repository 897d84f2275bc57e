/*
 * Routes reader ad calls to two helpers, each created on first use. One is a NativeAdPacer, which
 * receives page indexes, chapter items and scroll positions and answers whether an ad should show.
 * The other is an InterstitialAdDelegate that attaches, sizes and loads the native view for the
 * slot id. onPageShown resets the pacer and installs a callback that loads the native view for the
 * current read mode the first time an ad is reported shown. Chapter items reach the pacer either
 * on the caller's thread or on a new thread.
 */
package app.discover.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Aggregates the reader's ad controllers, which are created lazily.
 */
public final class ReaderAdController {
    private final int slotId;
    /**
     * Set by the callback and never cleared in this class, so the callback-triggered load happens
     * at most once per controller.
     */
    private boolean adShown;
    private int impressionCount;
    private final Lazy adManagerLazy;
    private final Lazy nativeAdViewLazy;

    public ReaderAdController(int baseSlotId) {
        this.slotId = baseSlotId;
        this.adManagerLazy = LazyKt.lazy(AdManagerFactory.INSTANCE);
        this.nativeAdViewLazy = LazyKt.lazy(NativeViewFactory.INSTANCE);
    }

    private final NativeAdPacer getAdController() {
        return (NativeAdPacer) this.adManagerLazy.getValue();
    }

    private final InterstitialAdDelegate getNativeAdView() {
        return (InterstitialAdDelegate) this.nativeAdViewLazy.getValue();
    }

    public final void incrementImpressions() {
        this.impressionCount++;
    }

    public final void onPageShown(int pageIndex) {
        // Parameters are reset before the callback is replaced.
        getAdController().initAdParams(pageIndex);
        // Applies the night mode once, the first time an ad is reported as shown
        final class AdShownCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                // Bridge for the generic Function1 signature: it unboxes the Boolean and returns
                // Unit.
                invoke(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * Reads and writes the outer adShown field, so a callback installed by a later
             * onPageShown still sees an earlier true and does not reload.
             */
            public final void invoke(boolean shown) {
                if (shown && !adShown) {
                    adShown = true;
                    applyNightMode();
                }
            }

            AdShownCallback() {
                super(1);
            }
        }
        getAdController().setAdCallback(new AdShownCallback());
    }

    public final boolean isReady() {
        return getAdController().isCurrentPageAd();
    }

    public final void loadItems(ArrayList<ReaderPageItem> itemList, int chapterId, int pageNum) {
        getAdController().loadNativeAds(itemList, chapterId, pageNum);
    }

    public final void loadItemsAsync(final ArrayList<ReaderPageItem> itemList, final int chapterId, final int pageNum) {
        // Each call starts its own thread, so several loads can run at once, and nothing is
        // reported back to the caller.
        new Thread(() -> runLoadItems(this, itemList, chapterId, pageNum)).start();
    }

    /**
     * Called from the thread's lambda. Per the Kotlin default-argument convention, the trailing
     * null is the marker parameter that $default bridges take.
     */
    private static final void runLoadItems(ReaderAdController controller, ArrayList itemList, int chapterId, int pageNum) {
        // Mask 8 leaves the last argument at its default value
        NativeAdPacer.loadNativeAdsForChapter$default(controller.getAdController(), itemList, chapterId, pageNum, false, 8, null);
    }

    public final void refreshAd(int top, int bottom, int height, boolean scrollingDown) {
        getAdController().onReaderScroll(top, bottom, height, scrollingDown);
    }

    public final boolean canShowAd(int currentPosition, int pagePosition, boolean scrollingDown) {
        return getAdController().shouldShowAd(currentPosition, pagePosition, scrollingDown);
    }

    /**
     * Only clears the pacer's pending words; the native view is torn down separately by
     * destroyNativeAd.
     */
    public final void release() {
        getAdController().resetPendingWords();
    }

    public final void loadNativeAd(ViewGroup container, ViewGroup nativeAdView, AdDisplayCallback adLoader, Activity activity) {
        // Attaches with the slot id as a string and the placement tag "reader".
        getNativeAdView().attach(String.valueOf(slotId), container, nativeAdView, adLoader, activity, "reader");
    }

    public final void updateNativeAdPosition(int nativeAdHeight, int templateHeight, int maxAdHeight) {
        getNativeAdView().setPadding(nativeAdHeight, templateHeight, maxAdHeight);
    }

    public final void showNativeAd(int currentPosition, int pagePosition, int publisherPosition) {
        getNativeAdView().setRange(currentPosition, pagePosition, publisherPosition);
    }

    public final void updateNativeAd(int screenWidth, int finalHeight) {
        getNativeAdView().setRange(screenWidth, finalHeight);
    }

    public final void setNativeAdVisible(int screenWidth, int finalHeight) {
        getNativeAdView().setPadding(screenWidth, finalHeight);
    }

    public final void applyNightMode() {
        // Night is the night-black mode value alone; every other mode loads the light variant.
        boolean isNight = ReadSettings.INSTANCE.getReadModeValue() == ReadModeType.READ_MODE_NIGHT_BLACK.getModeValue();
        getNativeAdView().load(String.valueOf(slotId), isNight);
    }

    public final void destroyNativeAd() {
        getNativeAdView().destroy();
    }

    public final boolean isNativeAdReady() {
        return getNativeAdView().isReady();
    }
}
