/*
 * Presents a NativeAdViewItem as a FullScreenAdItem. The constructor copies the item's slot,
 * controller, timing, rank and identifying fields, then attaches the item to the shared
 * controller. Content getters, callbacks, loading and destroy are forwarded to the wrapped item.
 * show notifies AppState.eventCallback before starting the wrapped item's load.
 */
package app.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

public final class NativeAdWrapper extends FullScreenAdItem implements EmbeddedProduct {

    private final NativeAdViewItem adView;

    public NativeAdWrapper(NativeAdViewItem adView2) {
        super(adView2.getAdSlot(), adView2.getController(), adView2.getCacheDuration(), adView2.getAdRank());
        this.adView = adView2;
        setStartTime(adView2.getStartTime());
        setAdType(this.adView.getAdType());
        setAdInfo(this.adView.getAdInfo());
        setSlotId(this.adView.getSlotId());
        setSign(this.adView.getSign());
        setPresetEcpm(this.adView.getPresetEcpm());
        // The controller taken from the wrapped item is shared with it, and the wrapped item is
        // attached to that controller here.
        getController().attachAdView(this.adView);
    }

    /**
     * Returns the wrapped item, not a timeout value.
     */
    public final NativeAdViewItem getTimeout() {
        return this.adView;
    }

    @Override
    public String getSspCode() {
        return this.adView.getSspCode();
    }

    @Override
    public String getTitle() {
        return this.adView.getTitle();
    }

    @Override
    public String reportShow() {
        return this.adView.reportShow();
    }

    @Override
    public String getEcpm() {
        return this.adView.getEcpm();
    }

    @Override
    public void loadIcon(ImageView imageView) {
        this.adView.loadIcon(imageView);
    }

    @Override
    public void setTitle(String str) {
        this.adView.setTitle(str);
    }

    @Override
    public void onAdsLoaded(List<? extends ClickableAdPart> items, boolean forceUpdate) {
        this.adView.onAdsLoaded(items, forceUpdate);
    }

    @Override
    public void setExtras(Map<String, ?> map) {
        this.adView.setExtras(map);
    }

    @Override
    public void setLoadCallback(LoadCallback loadCallback) {
        this.adView.setLoadCallback(loadCallback);
    }

    @Override
    public void setEventListener(AdEventListener adEventListener) {
        this.adView.setEventListener(adEventListener);
    }

    @Override
    public String reportLoad() {
        return this.adView.reportLoad();
    }

    @Override
    public String reportBidEvent() {
        return this.adView.reportBidEvent();
    }

    @Override
    public String getAdvertiser() {
        return this.adView.getAdvertiser();
    }

    @Override
    public int getSourceType() {
        return this.adView.getSourceType();
    }

    @Override
    public int getPriority() {
        return this.adView.getPriority();
    }

    @Override
    public void clearBindings() {
        // Clearing bindings is the same as showing with no context and no string, so it fires
        // onAdShow and starts the wrapped load again.
        show(null, null);
    }

    @Override
    public boolean buildBaseInfo() {
        return this.adView.buildBaseInfo();
    }

    @Override
    public void startLoad() {
        this.adView.startLoad();
    }

    @Override
    public void destroy() {
        // The wrapped item is destroyed first, and the base class cleanup runs after it.
        this.adView.destroy();
        super.destroy();
    }

    @Override
    public void show(Context context, String str) {
        // The callback receives this wrapper and the slot type; when no callback is set, only the
        // load starts.
        AdEventCallback eventCallback = AppState.eventCallback;
        if (eventCallback != null) {
            if (eventCallback != null) {
                eventCallback.onAdShow(this, getAdSlot().getSlotType());
            }
        }

        this.adView.startLoad();
    }

}
