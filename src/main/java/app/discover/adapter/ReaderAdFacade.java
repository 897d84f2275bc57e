/*
 * Owns one ReaderAdController for the slot id that ItemIdLookup returns for 22, or -1 if none is
 * found, and forwards native ad calls to it. Theme, load and show calls recreate the controller if
 * it is missing, while the others do nothing when it is null. showNativeAd applies the position
 * update only when at least 500 ms have passed since the previous show call, but it passes every
 * show through.
 */
package app.discover.adapter;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Facade over ReaderAdController for the reader's native ad.
 */
public final class ReaderAdFacade {

    private ReaderAdController adController;
    private final int adSlotId;
    private long lastUpdateTime;

    private static final long DEBOUNCE_MS = 500L;

    public ReaderAdFacade() {
        Integer id = ItemIdLookup.INSTANCE.getItemId(22);
        this.adSlotId = id != null ? id : -1;
        // -1 marks that no show call has happened yet, so the first call always updates.
        this.lastUpdateTime = -1L;
        ensureController();
    }

    public final void ensureController() {
        if (adController == null) {
            adController = new ReaderAdController(adSlotId);
        }
    }

    public final ReaderAdController getAdController() {
        return adController;
    }

    public final void updateNativeAd(int width, int height) {
        if (adController != null) {
            adController.updateNativeAd(width, height);
        }
    }

    public final void onThemeChanged() {
        ensureController();
        if (adController != null) {
            adController.applyNightMode();
        }
    }

    public final void loadNativeAd(ViewGroup adContainer, ViewGroup contentView, AdDisplayCallback adListener, Activity activity) {
        ensureController();
        if (adController != null) {
            // The impression is counted before the load starts.
            adController.incrementImpressions();
        }
        if (adController != null) {
            adController.loadNativeAd(adContainer, contentView, adListener, activity);
        }
    }

    public final void showNativeAd(int screenWidth, int templateHeight, int nativeAdHeight) {
        ensureController();
        long now = System.currentTimeMillis();
        if (lastUpdateTime < 0 || (now - lastUpdateTime) >= DEBOUNCE_MS) {
            if (adController != null) {
                adController.updateNativeAdPosition(screenWidth, templateHeight, nativeAdHeight);
            }
        }
        // Stamped on every call, not only after an update, so calls spaced under 500 ms apart keep
        // skipping. Calls at 0, 300 and 900 ms update at 0 and 900.
        lastUpdateTime = now;
        if (adController != null) {
            adController.showNativeAd(screenWidth, templateHeight, nativeAdHeight);
        }
    }

    public final void setNativeAdVisible(int visibility, int position) {
        if (adController != null) {
            adController.setNativeAdVisible(visibility, position);
        }
    }

    public final void destroy() {
        if (adController != null) {
            adController.destroyNativeAd();
        }
    }

    public final boolean isNativeAdReady() {
        // False when there is no controller.
        return adController != null && adController.isNativeAdReady();
    }
}
