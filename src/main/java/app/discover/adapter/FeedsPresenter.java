/*
 * Presenter for the feeds view. loadFeeds runs the FeedsLoader only inside OnlineWorkRunner's
 * onNetworkAvailable callback. deliverFeeds forwards each result to the bound view when that view
 * is a FeedsContract.FeedsView.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;

import java.util.List;

public final class FeedsPresenter extends AddLibraryPresenter<LoadListener> {
    private FeedsLoader loader = new FeedsLoader(this);

    /**
     * Static accessor that the anonymous network callback uses to reach the loader field.
     */
    public static final FeedsLoader getLoader(FeedsPresenter feedsPresenter) {
        return feedsPresenter.loader;
    }

    public void loadFeeds(final int offset) {
        OnlineWorkRunner.INSTANCE.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onNetworkAvailable() {
                FeedsLoader feedsLoader = FeedsPresenter.getLoader(FeedsPresenter.this);
                if (feedsLoader != null) {
                    feedsLoader.loadFeeds(offset);
                }
            }
        });
    }

    public void deliverFeeds(List<NPFeedsInfo> list, boolean first, String feedsVersion) {
        FeedsContract.FeedsView view = getAddLibView();
        if (view != null) {
            view.showFeeds(list, first, feedsVersion);
        }
    }

    public FeedsContract.FeedsView getAddLibView() {
        BaseView view = getProxy(FeedsContract.FeedsView.class);
        // Returns null when no proxy is bound or the proxy is another view type. deliverFeeds then
        // drops the result instead of failing a cast.
        if (view == null || !(view instanceof FeedsContract.FeedsView)) {
            return null;
        }
        return (FeedsContract.FeedsView) view;
    }
}
