/*
 * Lazily builds one RewardAdBackend from the stored type and passes each call to it unchanged, so
 * init, setDimensions, both showAd forms, showWithLoading, the state getters and destroy all reach
 * the same instance for the router's life.
 */
package app.discover.adapter;

import android.app.Activity;
import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards RewardAdBackend calls to one backend, fixed by the type code given at construction.
 */
public final class RewardAdRouter implements RewardAdBackend {
    /**
     * Kotlin Lazy in its default synchronized mode, so concurrent first calls still produce a
     * single backend.
     */
    private final Lazy delegate$delegate;
    private final int type;

    public RewardAdRouter(int type) {
        this.type = type;
        // Built on the first call. 13 gives MaxRewardedAdBackend, 31 gives MaxRewardAdController, and any
        // other value gives IncentiveRewardAdBackend.
        this.delegate$delegate = LazyKt.lazy(new Function0<RewardAdBackend>() {
            @Override // kotlin.jvm.functions.Function0
            public final RewardAdBackend invoke() {
                int type2 = RewardAdRouter.this.getType();
                // For example, type 31 fails the first test (it is not 13) and passes the second,
                // yielding MaxRewardAdController.
                return type2 != 13 ? type2 != 31 ? new IncentiveRewardAdBackend() : new MaxRewardAdController() : new MaxRewardedAdBackend();
            }
        });
    }

    public final int getType() {
        return this.type;
    }

    private final RewardAdBackend getDelegate() {
        return (RewardAdBackend) this.delegate$delegate.getValue();
    }

    @Override
    public void init(Activity activity, int adType, String adUnitId, RewardAdListener listener) {
        // A null adUnitId throws before the backend is built; activity and listener are not
        // checked.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        getDelegate().init(activity, adType, adUnitId, listener);
    }

    @Override
    public void setDimensions(int width, int height) {
        getDelegate().setDimensions(width, height);
    }

    @Override
    public void showAd(RewardAdType adType) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        getDelegate().showAd(adType);
    }

    @Override
    public void showAd(RewardAdType adType, boolean isPreload, int rewardAmount) {
        Intrinsics.checkNotNullParameter(adType, "adType");
        getDelegate().showAd(adType, isPreload, rewardAmount);
    }

    @Override
    public void showWithLoading(Activity activity, NFullLoadingView loadingView, View doubleRewardView, RewardAdType adType, String sceneName) {
        // doubleRewardView, adType and sceneName must be non-null; activity and loadingView are
        // passed on without a check.
        Intrinsics.checkNotNullParameter(doubleRewardView, "doubleRewardView");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(sceneName, "sceneName");
        getDelegate().showWithLoading(activity, loadingView, doubleRewardView, adType, sceneName);
    }

    @Override
    public boolean hasAd() {
        // hasAd and isLoaded are answered entirely by the backend; the router keeps no state
        // besides type.
        return getDelegate().hasAd();
    }

    @Override
    public boolean isLoaded() {
        return getDelegate().isLoaded();
    }

    @Override
    public int getTuId() {
        return getDelegate().getTuId();
    }

    @Override
    public RewardAdType getAdType() {
        return getDelegate().getAdType();
    }

    @Override
    public void destroy() {
        // Called first, destroy still builds the backend before destroying it.
        getDelegate().destroy();
    }
}
