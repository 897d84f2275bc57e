/*
 * Passes each BannerAdView call unchanged to one banner implementation chosen by the constructor's
 * type code. The implementation is built lazily on first use and kept, so attach, the load calls,
 * the show variants, setSize and destroy all reach the same instance.
 */
package app.discover.adapter;

import android.view.ViewGroup;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PopAdDelegate implements BannerAdView {
    /**
     * Lazy wrapper around the chosen BannerAdView; getDelegate reads it, which builds it on the
     * first call.
     */
    private final Lazy delegate$delegate;
    private final int type;

    public PopAdDelegate(int type) {
        this.type = type;
        this.delegate$delegate = LazyKt.lazy(new Function0<BannerAdView>() {
            @Override // kotlin.jvm.functions.Function0
            public final BannerAdView invoke() {
                int type2 = PopAdDelegate.this.getType();
                if (type2 != 20) {
                    // Reached for any type other than 20: 41 yields BigNativeAdController and
                    // everything else, e.g. 0, yields BannerAdPresenter.
                    return type2 != 41 ? new BannerAdPresenter() : new BigNativeAdController();
                }
                // Type 20 yields BannerAdController.
                return new BannerAdController();
            }
        });
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Any forwarding method, including destroy, constructs the delegate if no earlier call did.
     */
    private final BannerAdView getDelegate() {
        return (BannerAdView) this.delegate$delegate.getValue();
    }

    @Override // app.discover.adapter.BannerAdView
    public void attach(String adUnitId, ViewGroup adContainer, ViewGroup attachedView, AdCallback listener, boolean preload) {
        // A null adUnitId throws here, before the delegate is built; the views, listener and
        // preload flag go through unchecked.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        getDelegate().attach(adUnitId, adContainer, attachedView, listener, preload);
    }

    @Override // app.discover.adapter.BannerAdView
    public void loadWithPosition(String adUnitId, int positionId, int adId, int width) {
        getDelegate().loadWithPosition(adUnitId, positionId, adId, width);
    }

    @Override // app.discover.adapter.BannerAdView
    public void showFull(boolean z, int pageId, int viewId, String maxAdListener) {
        getDelegate().showFull(z, pageId, viewId, maxAdListener);
    }

    @Override // app.discover.adapter.BannerAdView
    public void showWithReward(boolean z, int pos, int rewardAmount, int rewardType, String videoSrc) {
        getDelegate().showWithReward(z, pos, rewardAmount, rewardType, videoSrc);
    }

    @Override // app.discover.adapter.BannerAdView
    public void show() {
        getDelegate().show();
    }

    @Override // app.discover.adapter.BannerAdView
    public void load(String adUnitId) {
        getDelegate().load(adUnitId);
    }

    @Override // app.discover.adapter.BannerAdView
    public void destroy() {
        getDelegate().destroy();
    }

    @Override // app.discover.adapter.BannerAdView
    public void setSize(int width, int height) {
        getDelegate().setSize(width, height);
    }
}
