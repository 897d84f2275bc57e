/*
 * Adapts a LoadedBannerAd to the FullScreenAdItem type so a banner can be handled like a
 * full-screen ad. Setters, rendering, title, start, stop and close are forwarded to the wrapped
 * controller. show reports the item to the app-wide ad event listener.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdWrapper extends FullScreenAdItem implements PurchaseView {
    private final LoadedBannerAd controller;

    @Override
    public void onClose() {
        this.controller.onClose();
    }

    @Override
    public void renderInto(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, StringDecryptor.decrypt(""));
        this.controller.renderInto(viewGroup);
    }

    @Override
    public void setTitle(String str) {
        this.controller.setTitle(str);
    }

    @Override
    public void setDetailMap(Map<String, ? extends Object> map) {
        this.controller.setDetailMap(map);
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
    public void setShowCallback(ShowCallback callback) {
        Intrinsics.checkNotNullParameter(callback, StringDecryptor.decrypt(""));
        this.controller.setShowCallback(callback);
    }

    @Override
    public void display() {
        // Delegates to show with no context and no string; the show below uses neither argument.
        show((Context) null, (String) null);
    }

    /**
     * Passes the controller's slot, source, cache duration and rank to the superclass. It then
     * copies start time, ad type, ad info, slot id, sign and preset eCPM so this wrapper reports
     * the same metadata. Finally it registers the controller, not the wrapper, with the ad source.
     */
    public BannerAdWrapper(LoadedBannerAd bannerAdController2) {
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
    public String getTitle() {
        return this.controller.getTitle();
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
    public void show(Context context, String str) {
        // Nothing happens when AppState.adEventListener is null. Otherwise the controller is
        // closed only after the listener has been notified with this item.
        AdEventListener eventListener = AppState.adEventListener;
        if (eventListener != null) {
            eventListener.onShow(this, null);
            this.controller.onClose();
        }
    }
}
