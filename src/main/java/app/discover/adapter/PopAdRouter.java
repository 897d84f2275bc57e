/*
 * Implements PopAdController by forwarding every call to one controller picked from the
 * constructor's type code. The delegate is built lazily on the first forwarded call and reused, so
 * init, setDimensions, loadAd, the show calls, the getters and destroy all reach the same
 * instance. PopAdManager creates it with type 12.
 */
package app.discover.adapter;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PopAdRouter implements PopAdController {
    /**
     * Kotlin Lazy holding the chosen controller; getDelegate reads it, creating it on first
     * access.
     */
    private final Lazy delegate$delegate;
    private final int type;

    public PopAdRouter(int type) {
        this.type = type;
        this.delegate$delegate = LazyKt.lazy(new Function0<PopAdController>() {
            @Override // kotlin.jvm.functions.Function0
            public final PopAdController invoke() {
                // 12 gives PopupAdController; any other value, e.g. 0, gives AppLovinPopAdManager.
                return PopAdRouter.this.getType() == 12 ? new PopupAdController() : new AppLovinPopAdManager();
            }
        });
    }

    public final int getType() {
        return this.type;
    }

    private final PopAdController getDelegate() {
        return (PopAdController) this.delegate$delegate.getValue();
    }

    @Override // app.discover.adapter.PopAdController
    public void init(Activity activity, int adType, String adUnitId, PopAdListener listener) {
        // A null adUnitId throws before the delegate exists; activity and listener pass through
        // unchecked.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        getDelegate().init(activity, adType, adUnitId, listener);
    }

    @Override // app.discover.adapter.PopAdController
    public void setDimensions(int width, int height) {
        getDelegate().setDimensions(width, height);
    }

    @Override // app.discover.adapter.PopAdController
    public void loadAd(PopAdType adType) {
        // Each method taking an adType throws on a null one before forwarding.
        Intrinsics.checkNotNullParameter(adType, "adType");
        getDelegate().loadAd(adType);
    }

    @Override // app.discover.adapter.PopAdController
    public void showAd(PopAdType adType, boolean isPreload, int rewardAmount) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        getDelegate().showAd(adType, isPreload, rewardAmount);
    }

    @Override // app.discover.adapter.PopAdController
    public void showAd(PopAdType adType, String from) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        getDelegate().showAd(adType, from);
    }

    @Override // app.discover.adapter.PopAdController
    public void showAdInSlot(PopAdType adType, int widthValue, int widthPercentage, int heightValue, int heightPercentage, String ratio) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        getDelegate().showAdInSlot(adType, widthValue, widthPercentage, heightValue, heightPercentage, ratio);
    }

    @Override // app.discover.adapter.PopAdController
    public int getTuId() {
        // Even a getter such as getTuId builds the delegate if nothing has yet.
        return getDelegate().getTuId();
    }

    @Override // app.discover.adapter.PopAdController
    public PopAdType getAdType() {
        return getDelegate().getAdType();
    }

    @Override // app.discover.adapter.PopAdController
    public boolean isReady() {
        return getDelegate().isReady();
    }

    @Override // app.discover.adapter.PopAdController
    public void destroy() {
        // Called first, destroy still builds the delegate and then destroys it.
        getDelegate().destroy();
    }
}
