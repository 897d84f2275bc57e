/*
 * Presenter for the rcoins list that requests pages through its CoinDetailLoader and passes
 * results to the attached view. loadRCoins calls the view's onError with an empty message before
 * it starts the request. onRCoins then calls onSuccess and showRCoins, in that order.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPRCoinsEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RCoinsPresenter extends BasePresenter<LoadListener> {

    private CoinDetailLoader coinsLoader;

    public RCoinsPresenter() {
        this.coinsLoader = new CoinDetailLoader(this);
    }

    public void loadRCoins(int page, String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        RCoinsContract.RCoinsView coinsView = getCoinsView();
        if (coinsView != null) {
            coinsView.onError("");
        }
        CoinDetailLoader coinDetailLoader = this.coinsLoader;
        if (coinDetailLoader != null) {
            coinDetailLoader.loadCoinDetails(page, type);
        }
    }

    public void onRCoins(boolean success, boolean hasMore, ArrayList<NPRCoinsEntity> entities) throws NoSuchMethodException {
        RCoinsContract.RCoinsView coinsView = getCoinsView();
        if (coinsView != null) {
            coinsView.onSuccess();
        }
        RCoinsContract.RCoinsView coinsView2 = getCoinsView();
        if (coinsView2 != null) {
            coinsView2.showRCoins(success, hasMore, entities);
        }
    }

    public RCoinsContract.RCoinsView getCoinsView() {
        // The proxy is returned only when it implements RCoinsView; any other attached view yields
        // null, and callers then skip the view call.
        LoadListener proxy = getProxy(RCoinsContract.RCoinsView.class);
        if (proxy == null || !(proxy instanceof RCoinsContract.RCoinsView)) {
            return null;
        }
        return (RCoinsContract.RCoinsView) proxy;
    }
}
