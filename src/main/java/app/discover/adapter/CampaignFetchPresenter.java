package app.discover.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The friend landing page's presenter: it loads the friend's introduction of a book, reads
 * whether the book is already on the shelf, adds it to the library and opens its detail page.
 */
public final class CampaignFetchPresenter extends BasePresenter<CampaignFetchContract.View2> {
    private WeakReference<Context> contextRef;

    @Override
    public void attachView(@NonNull CampaignFetchContract.View2 view, @NonNull Context context) {
        super.attachView(view, context);
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * The answer's data goes to the view; a failed request hands it null, which the page shows
     * as the network error.
     */
    public final void fetchFriendLanding(Integer bookId) {
        if (bookId == null) {
            return;
        }
        NPFriendLandingRequest request = new NPFriendLandingRequest(bookId.intValue(), 0, CampaignStore.INSTANCE.getCampaignInfo(), null, 8, null);
        addDisposable(BookApiRepository.INSTANCE.loadFriendLandingConfig(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    CampaignFetchContract.View2 view = getView();
                    if (view != null) {
                        view.showFriendLanding(response == null ? null : response.getData());
                    }
                }, error -> {
                    CampaignFetchContract.View2 view = getView();
                    if (view != null) {
                        view.showFriendLanding(null);
                    }
                }));
    }

    /** The book's enabled read record, or null when it has none. */
    public final void fetchReadRecord(Integer bookId) {
        CampaignFetchContract.View2 view = getView();
        if (view != null) {
            view.showReadRecord(ReadRecordDao.findEnabledRecordByBookId(bookId));
        }
    }

    /**
     * The view learns whether the library took the books. A successful add also tells the
     * library screens to reload.
     */
    public final void addBookToLibrary(ArrayList<Integer> bookIds) {
        NPBookLibRequest request = new NPBookLibRequest(bookIds, CampaignStore.INSTANCE.getCampaignInfo(), null, null, null, null, null, 124, null);
        addDisposable(BookApiRepository.INSTANCE.addToLibrary(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    boolean added = response != null && response.getErrorCode() == 0;
                    if (added) {
                        AppEventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
                    }
                    CampaignFetchContract.View2 view = getView();
                    if (view != null) {
                        view.showFetchResult(added);
                    }
                }, error -> {
                    CampaignFetchContract.View2 view = getView();
                    if (view != null) {
                        view.showFetchResult(false);
                    }
                }));
    }

    /** Opens the book's detail page from the friend landing, at the given position. */
    public final void showBookDetail(RBookInfo bookInfo, boolean fromRecommend, int bookPosition) {
        Context context = contextRef == null ? null : contextRef.get();
        PageNavigator.openBookDetail(context, bookInfo, "friend_landing", "", fromRecommend, "", null, null, -1, null, null, null, bookPosition, false);
    }
}
