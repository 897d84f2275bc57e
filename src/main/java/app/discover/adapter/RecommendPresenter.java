/*
 * Pages through one category's books. refresh and loadMore pass work through
 * OnlineWorkRunner.ConnectivityCheck to a CategoryBookPresenter. Results come back through
 * onRefreshData and onLoadMoreData, which count non-empty pages and forward the list to the
 * Callback2 view from getView11. loadMore's offset is that page count times 21, so it depends on
 * the data callbacks having run.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecommendPresenter extends BasePresenter<LoadListener> {

    public static final Companion Companion = new Companion(null);

    private CategoryBookPresenter model = new CategoryBookPresenter(this);

    /**
     * Counts the non-empty pages received since the last refresh.
     */
    private int loadedPages;

    public static final int getLoadedPages(RecommendPresenter presenter) {
        return presenter.loadedPages;
    }

    public static final CategoryBookPresenter getModel(RecommendPresenter presenter) {
        return presenter.model;
    }

    public void refresh(final int categoryId) {
        OnlineWorkRunner.ConnectivityCheck.execute(
                new OnlineWorkRunner.ConnectivityCheck() {
                    @Override
                    public void run() {
                        CategoryBookPresenter categoryPresenter = RecommendPresenter.getModel(RecommendPresenter.this);
                        if (categoryPresenter != null) {
                            categoryPresenter.loadCategory(categoryId);
                        }
                    }
                }
        );
    }

    public void onRefreshData(ArrayList<RBookInfo> list) {
        // A refresh resets the count, and an empty or null result leaves it at 0, so the next
        // loadMore starts again at offset 0.
        loadedPages = 0;
        if (list != null && !list.isEmpty()) {
            loadedPages = loadedPages + 1;
        }

        RecommendContract.Callback2 callback = getView11();
        if (callback != null) {
            callback.onRefresh(list);
        }
    }

    public void loadMore(final int categoryId) {
        OnlineWorkRunner.ConnectivityCheck.execute(
                new OnlineWorkRunner.ConnectivityCheck() {
                    @Override
                    public void run() {
                        CategoryBookPresenter categoryPresenter = RecommendPresenter.getModel(RecommendPresenter.this);
                        if (categoryPresenter != null) {
                            // The offset is read when the runnable runs, not when loadMore is
                            // called; after 2 pages it is 42.
                            categoryPresenter.loadCategoryPage(categoryId, RecommendPresenter.getLoadedPages(RecommendPresenter.this) * 21);
                        }
                    }
                }
        );
    }

    public void onLoadMoreData(ArrayList<RBookInfo> list) {
        // Empty or null pages do not advance the count, so the next loadMore asks for the same
        // offset again.
        if (list != null && !list.isEmpty()) {
            loadedPages = loadedPages + 1;
        }

        RecommendContract.Callback2 callback = getView11();
        if (callback != null) {
            callback.onLoadMore(list);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public RecommendContract.Callback2 getView11() {
        // Returns null when no proxy is attached or it is not a Callback2; the data callbacks then
        // skip the view.
        LoadListener view = getProxy(RecommendContract.Callback2.class);
        if (view != null && (view instanceof RecommendContract.Callback2)) {
            return (RecommendContract.Callback2) view;
        }
        return null;
    }
}
