/*
 * Presents a LoadedBannerAd as a native ad item whose layout holds a FrameLayout, and the banner
 * is rendered into that frame. Most view and metadata calls forward to the controller. The
 * reporting, eCPM, timeout and SSP methods return null, and the media holder reports no view and
 * is not ready. Show events travel from the controller back through this object, which acts as the
 * controller's ShowCallback and relays them to the callback its own caller registered.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gardavio.android.armada.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EmbeddedStripAd extends NativeAdViewItem implements PurchaseView, ShowCallback {
    private final LoadedBannerAd controller;
    /**
     * The caller's callback, set by setShowCallback and cleared in destroy. onShown and onError
     * relay to it only while it is non-null.
     */
    private ShowCallback listener;

    @Override
    public String getSspCode() {
        return null;
    }

    @Override
    public void onClose() {
        this.controller.onClose();
    }

    @Override
    public String reportShow() {
        return null;
    }

    @Override
    protected void bindAdView(Context context, AdViewBinder adViewBinder, View view) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(adViewBinder, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        // The layout from getLayoutId must contain inner_active_banner. Clearing the frame first
        // keeps a second binding from stacking another banner beside the first.
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.inner_active_banner);
        frameLayout.removeAllViews();
        this.controller.renderInto(frameLayout);
    }

    @Override
    public void onError(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        ShowCallback callback = this.listener;
        if (callback != null) {
            callback.onError(str);
        }
    }

    @Override
    public String reportLoad() {
        return null;
    }

    @Override
    public String reportBidEvent() {
        return null;
    }

    @Override
    public void setTitle(String str) {
        this.controller.setTitle(str);
    }

    @Override
    public String getTimeout() {
        return null;
    }

    /**
     * Registers nothing; the arguments are only checked for null.
     */
    @Override
    public void registerView(Context context, View view, AdViewFinder adViewFinder) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
    }

    @Override
    public View bindViews(View view, AdViewFinder adViewFinder) {
        // Returns the given view unchanged, so no child views are located through the finder.
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(adViewFinder, StringDecryptor.decrypt(""));
        return view;
    }

    @Override
    public int getLayoutId(AdViewBinder adViewBinder) {
        // Always the same embedded strip layout, whatever the binder holds.
        Intrinsics.checkNotNullParameter(adViewBinder, StringDecryptor.decrypt(""));
        return R.layout.custom_strip_embedded_material_layout;
    }

    @Override
    public String getDescription() {
        return this.controller.getDescription();
    }

    @Override
    public void setLoadListener(AdLoadListener loadListener) {
        Intrinsics.checkNotNullParameter(loadListener, StringDecryptor.decrypt(""));
        this.controller.setLoadListener(loadListener);
    }

    @Override
    public void setShowListener(AdShowListener showListener) {
        Intrinsics.checkNotNullParameter(showListener, StringDecryptor.decrypt(""));
        this.controller.setShowListener(showListener);
    }

    @Override
    public int getSourceType() {
        return this.controller.getSourceType();
    }

    /**
     * Installs this object on the controller instead of the given callback. Show events then pass
     * through onShown and onError here before reaching the stored listener.
     */
    @Override
    public void setShowCallback(ShowCallback callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        this.listener = callback;
        this.controller.setShowCallback(this);
    }

    @Override
    public String getTitle() {
        return this.controller.getTitle();
    }

    @Override
    public String getEcpm() {
        return null;
    }

    @Override
    public void onShown() {
        ShowCallback callback = this.listener;
        if (callback != null) {
            callback.onShown();
        }
    }

    @Override
    public int getPriority() {
        return this.controller.getPriority();
    }

    @Override
    public void setDetailMap(Map<String, ? extends Object> map) {
        this.controller.setDetailMap(map);
    }

    /**
     * Copies slot, source, cache duration and rank into the superclass, then start time, type,
     * info, slot id, sign and preset eCPM. It also registers the controller with the ad source.
     */
    public EmbeddedStripAd(LoadedBannerAd bannerAdController2) {
        super(bannerAdController2.getAdSlot(), bannerAdController2.getAdSource(), bannerAdController2.getCacheDuration(), bannerAdController2.getAdRank());
        Intrinsics.checkNotNullParameter(bannerAdController2, StringDecryptor.decrypt(""));
        this.controller = bannerAdController2;
        setStartTime(bannerAdController2.getStartTime());
        setAdType(this.controller.getAdType());
        setAdInfo(this.controller.getAdInfo());
        setSlotId(this.controller.getSlotId());
        setSign(this.controller.getSign());
        setPresetEcpm(this.controller.getPresetEcpm());
        getAdSource().registerItem(this.controller);
    }

    @Override
    public MediaHolder createAdHolder(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        // Returns a holder with no view and isReady false for any requested int, because the
        // banner is drawn through bindAdView instead.
        return new NoOpStripHolder();
    }

    @Override
    public void stop() {
        this.controller.stop();
    }

    @Override
    public void start() {
        this.controller.start();
    }

    @Override
    public void destroy() {
        // The controller is destroyed before the listener is dropped. Once listener is null, any
        // later show event from the controller is ignored here.
        super.destroy();
        this.controller.destroy();
        this.listener = null;
    }

    @Override
    public void renderInto(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecryptor.decrypt(""));
        this.controller.renderInto(viewGroup);
    }

    /**
     * Placeholder MediaHolder with no view that is never ready; its lifecycle calls do nothing.
     */
    public static final class NoOpStripHolder implements MediaHolder {
        NoOpStripHolder() {
        }

        @Override
        public View getView() {
            return null;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onShow() {
        }
    }
}
