/*
 * Contract for a rewarded ad backend: init with an Activity, traffic unit, ad unit id and
 * listener, then show by RewardAdType, optionally behind a loading view, and query readiness, tu
 * id and type.
 */
package app.discover.adapter;

import android.app.Activity;
import android.view.View;

import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

public interface RewardAdBackend {
    RewardAdType getAdType();

    int getTuId();

    boolean hasAd();

    boolean isLoaded();

    void setDimensions(int width, int height);

    void init(Activity activity, int adType, String adUnitId, RewardAdListener listener);

    void showAd(RewardAdType adType);

    void showAd(RewardAdType adType, boolean fromFeed, int listType);

    void showWithLoading(Activity activity, NFullLoadingView loadingView, View view, RewardAdType adType, String from);

    void destroy();
}
