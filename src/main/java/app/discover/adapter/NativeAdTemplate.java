/*
 * Drives a PopAdDelegate, built on first use, for a page native ad template, always passing the
 * slot id as a string. loadTemplate picks a black or white layout from the read mode before
 * loading with the given floor size. Show, resize and destroy calls pass straight through to the
 * delegate.
 */
package app.discover.adapter;

import android.view.ViewGroup;

import com.teltavik.fiction.read.story.book.nreader.R;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class NativeAdTemplate {
    private int slotId;
    /**
     * The delegate is built on first access with the fixed argument 41.
     */
    private Lazy nativeAdViewLazy = LazyKt.lazy(() -> new PopAdDelegate(41));

    private final PopAdDelegate getNativeAdView() {
        return (PopAdDelegate) nativeAdViewLazy.getValue();
    }

    public final void loadNativeAd(ViewGroup parent, ViewGroup layoutRoot, AdCallback callback) {
        getNativeAdView().attach(String.valueOf(slotId), parent, layoutRoot, callback, false);
    }

    public final void loadTemplate(int floorWidth, int floorHeight) {
        // Compares mode values: only night-black gets the black layout, and every other mode gets
        // white.
        int templateLayoutId = ReadSettings.INSTANCE.getReadModeValue() == ReadModeType.READ_MODE_NIGHT_BLACK.getModeValue()
                ? R.layout.np_custom_page_big_native_template_black
                : R.layout.np_custom_page_big_native_template_white;

        getNativeAdView().loadWithPosition(String.valueOf(slotId), templateLayoutId, floorWidth, floorHeight);
    }

    public final void showAdTemplate(int screenWidth, int templateHeight, int publisherPosition) {
        getNativeAdView().showWithReward(false, screenWidth, templateHeight, publisherPosition, null);
    }

    public final void updateAdTemplate(int pageHeight, int pagePosition) {
        getNativeAdView().setSize(pageHeight, pagePosition);
    }

    public final void destroy() {
        getNativeAdView().destroy();
    }
}
