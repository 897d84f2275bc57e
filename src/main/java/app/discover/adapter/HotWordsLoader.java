/*
 * Fetches search hot words and top-rank lists for the presenter that owns this loader.
 * loadHotWords builds a request with the campaign info and runs it on the io scheduler, observing
 * on the Android main thread. It registers the subscription with the presenter. The success
 * callback or the error callback then calls presenter.showHotWords and removes that same
 * subscription.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class HotWordsLoader {
    private final HotWordsPresenter presenter;
    public HotWordsLoader(HotWordsPresenter mPresenter) {
        Intrinsics.checkNotNullParameter(mPresenter, "mPresenter");
        this.presenter = mPresenter;
    }
    public final void loadHotWords() {
        BookCommonRequest request = new BookCommonRequest(
            CampaignStore.instance.getCampaignInfo(),
            null, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            null, null, 0, 0, null, null, null, null,
            null, null, null, null, null, null, null, null,
            134217726, null
        );
        // Filled by the subscribe call below. The callbacks read its element when they run.
        Ref.ObjectRef disposable = new Ref.ObjectRef<>();
        System.currentTimeMillis();
        HotWordsLoader loader = this;
        disposable.element = BookApiRepository.INSTANCE.loadSearchTopRanks(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> onHotWordsSuccess(loader, disposable, response),
                e -> onHotWordsError(loader, disposable, e)
            );
        // Registers the subscription with the presenter. Each callback removes this same
        // Disposable when the request ends.
        this.presenter.addDisposable((Disposable)disposable.element);
    }
    /**
     * Takes the hot words and rank lists from the response data. A null response or null data
     * gives null for both, and showHotWords is still called.
     */
    private static final void onHotWordsSuccess(HotWordsLoader loader, Ref.ObjectRef $disposable, ApiResponse response) throws NoSuchMethodException {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        
        HotWordsPresenter presenter = loader.presenter;
        ArrayList<NHotWordsSearchItem> hotWords = null;
        if (response != null) {
            SearchTopRankResponse topRankResponse = (SearchTopRankResponse)response.getData();
            if (topRankResponse != null) {
                hotWords = topRankResponse.getHotWords();
            }
        }
        
        ArrayList<SearchTopRankList> ranks = null;
        if (response != null) {
            SearchTopRankResponse rankResponse = (SearchTopRankResponse)response.getData();
            if (rankResponse != null) {
                ranks = rankResponse.getRanksList();
            }
        }
        
        presenter.showHotWords(hotWords, ranks);
        loader.presenter.removeDisposable((Disposable)$disposable.element);
    }
    /**
     * Any stream error is shown as null hot words and null ranks, which is the same result the
     * view gets from a response with no data.
     */
    private static final void onHotWordsError(HotWordsLoader loader, Ref.ObjectRef $disposable, Throwable e) throws NoSuchMethodException {
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter($disposable, "$disposable");
        loader.presenter.showHotWords((ArrayList)null, (ArrayList)null);
        loader.presenter.removeDisposable((Disposable)$disposable.element);
    }
}
