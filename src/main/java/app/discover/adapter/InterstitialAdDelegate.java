/*
 * Routes every RewardAdHost call to one concrete ad implementation picked from the integer type
 * given to the constructor. That implementation is created lazily on the first forwarded call and
 * reused afterwards, so attach, load, both setRange and both setPadding overloads, isReady,
 * release and destroy all reach the same instance. Because type is final, the chosen
 * implementation never changes for the object's life.
 */
package app.discover.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdDelegate implements RewardAdHost {
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin Lazy holding the chosen RewardAdHost; its value is computed once by the function set
     * in the constructor and read through getDelegate.
     */
    private final Lazy delegate$delegate;
    private final int type;

    public InterstitialAdDelegate(int type) {
        this.type = type;
        this.delegate$delegate = LazyKt.lazy(new Function0<RewardAdHost>() {
            @Override // kotlin.jvm.functions.Function0
            public final RewardAdHost invoke() {
                int type2 = InterstitialAdDelegate.this.getType();
                // Nested choice: 14 gives ApplovinMaxNativeAdProcessor, 21 gives NativeAdManager,
                // 40 gives MrecAdController, and any other value, e.g. 0, falls through to
                // NativeAdProcessor.
                return type2 != 14 ? type2 != 21 ? type2 != 40 ? new NativeAdProcessor() : new MrecAdController() : new NativeAdManager() : new ApplovinMaxNativeAdProcessor();
            }
        });
    }

    /**
     * Holds no members; only the static Companion instance exists.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final int getType() {
        return this.type;
    }

    private final RewardAdHost getDelegate() {
        return (RewardAdHost) this.delegate$delegate.getValue();
    }

    @Override // app.discover.adapter.RewardAdHost
    public void attach(String adUnitId, ViewGroup adPlaceholder, ViewGroup adContainer, AdDisplayCallback reward, Activity activity, String from) {
        // The null check runs before getDelegate, so a null adUnitId throws without building the
        // delegate; the views, callback, activity and from are passed on unchecked.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        getDelegate().attach(adUnitId, adPlaceholder, adContainer, reward, activity, from);
    }

    @Override // app.discover.adapter.RewardAdHost
    public void load(String fallbackAdUnitId, boolean isDarkMode) {
        getDelegate().load(fallbackAdUnitId, isDarkMode);
    }

    @Override // app.discover.adapter.RewardAdHost
    public void setRange(int lifecycleOwner, int adId, int adUnitId) {
        getDelegate().setRange(lifecycleOwner, adId, adUnitId);
    }

    @Override // app.discover.adapter.RewardAdHost
    public void setRange(int min, int max) {
        getDelegate().setRange(min, max);
    }

    @Override // app.discover.adapter.RewardAdHost
    public void setPadding(int adUnitId, int adId, int i2) {
        getDelegate().setPadding(adUnitId, adId, i2);
    }

    @Override // app.discover.adapter.RewardAdHost
    public void setPadding(int startPadding, int endPadding) {
        getDelegate().setPadding(startPadding, endPadding);
    }

    @Override // app.discover.adapter.RewardAdHost
    public void destroy() {
        getDelegate().destroy();
    }

    @Override // app.discover.adapter.RewardAdHost
    public boolean isReady() {
        return getDelegate().isReady();
    }

    @Override // app.discover.adapter.RewardAdHost
    public void release() {
        getDelegate().release();
    }
}
