/*
 * Loads, updates and reports video books for the book flow screen, running each task as an RxJava
 * chain on the io scheduler. loadVideoBookList reads cached segments for a book, flags the
 * selected entry and the shelf state of each, then hands the list and selected index to the view
 * model on the main thread. syncBookRecord and reportVideoBookView send library requests. Each
 * chain registers its Disposable with the view model and removes it from both its success and
 * error callbacks.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

public final class BookFlowPresenter {
    private final BookFlowViewModel viewModel;

    public BookFlowPresenter(BookFlowViewModel bookFlowPresenter) {
        viewModel = bookFlowPresenter;
    }

    /**
     * mptBookId picks which cached list is loaded; targetRecTuId is matched against each item's
     * book id. The view gets an index, not an id: for book ids 5, 9, 7 and target 9 it gets 1, and
     * it gets 0 when nothing matches or the list is null.
     */
    public final void loadVideoBookList(int targetRecTuId, int mptBookId) {
        // Ref holders let the lambdas reach the list loaded on the io thread and the Disposable
        // that subscribe returns, since captured locals must be effectively final.
        Ref.ObjectRef itemsRef = new Ref.ObjectRef();
        Ref.ObjectRef threadRef = new Ref.ObjectRef();
        threadRef.element = Observable.<Integer>create(
                emitter -> {
                    itemsRef.element = ReaderUnlockCache.Companion.getInstance().getChapterSegments(mptBookId);
                    ArrayList items = (ArrayList) itemsRef.element;
                    // Marks the requested book as selected and emits its position in the list
                    int defaultRecTuId = 0;
                    if (items != null) {
                        int index = 0;
                        for (Object item : items) {
                            int idx = index + 1;
                            // Guards against the counter wrapping past Integer.MAX_VALUE;
                            // throwIndexOverflow throws instead.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                            }
                            VideoBookInfo item2 = (VideoBookInfo) item;
                            Integer bookId = item2.getBookId();
                            // A null book id never matches. setSelected runs on every item, so an
                            // earlier selection is cleared; if several ids match, the last match's
                            // index wins.
                            boolean isTarget = bookId != null && targetRecTuId == bookId;
                            item2.setSelected(isTarget);
                            if (isTarget) {
                                defaultRecTuId = index;
                            }
                            // Shelf state comes from the enabled local read record; with no record
                            // the item is marked as not on the shelf.
                            RBookReadRecord currentRecord = ReadRecordDao.findEnabledRecordByBookId(item2.getBookId());
                            item2.setAddToShelf(currentRecord != null && currentRecord.isOnShelf());
                            index = idx;
                        }
                    }
                    emitter.onNext(defaultRecTuId);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                recTuId -> {
                    viewModel.dispatchBookList((List) itemsRef.element, recTuId);
                    viewModel.removeDisposable((Disposable) threadRef.element);
                }, error -> {
                    // On any error the view still gets whatever list was loaded, possibly null or
                    // only partly flagged, with index 0.
                    viewModel.dispatchBookList((List) itemsRef.element, 0);
                    viewModel.removeDisposable((Disposable) threadRef.element);
                });
        // Registered after subscribe returns; the view model holds it until one of the callbacks
        // removes it.
        viewModel.addDisposable((Disposable) threadRef.element);
    }

    /**
     * Sends a remove-from-library request for this one book, and clears the book's local record
     * flags only when errorCode is 0. There is no observeOn, so the map step and both callbacks
     * run off the main thread; a failure only releases the Disposable.
     */
    public final void syncBookRecord(int bookId) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(bookId));
        Ref.ObjectRef threadRef = new Ref.ObjectRef();
        threadRef.element = BookApiRepository.INSTANCE.removeFromLibrary(new NPBookLibRequest(
                arrayList, CampaignStore.instance.getCampaignInfo(), null, null, null, null, null, 124, null))
                .map(emptyResponse -> {
                    if (emptyResponse.getErrorCode() == 0) {
                        RBookReadRecord record = ReadRecordDao.findEnabledRecordByBookId(bookId);
                        if (record != null) {
                            saveReadRecord(record);
                        }
                    }
                    return Unit.INSTANCE;
                }).subscribeOn(Schedulers.io()).subscribe(
                it -> viewModel.removeDisposable((Disposable) threadRef.element), error -> viewModel.removeDisposable((Disposable) threadRef.element));
        viewModel.addDisposable((Disposable) threadRef.element);
    }

    /**
     * Clears the flags that ReadRecordDao keeps for this record's book id.
     */
    private final void saveReadRecord(RBookReadRecord readRecord) {
        ReadRecordDao.clearRecordFlags(Integer.valueOf(readRecord.getBookId()));
    }

    public final void reportVideoBookView(String source) {
        List<Integer> bookIdList = ReaderUnlockCache.Companion.getInstance().drainPendingChapterIds();
        // Nothing is sent when the cache returns null or an empty list.
        if (bookIdList != null && !bookIdList.isEmpty()) {
            ArrayList arrayList = new ArrayList();
            // The ids are copied into a fresh ArrayList for the request, and source is passed next
            // to the campaign info.
            arrayList.addAll(bookIdList);
            Ref.ObjectRef threadRef = new Ref.ObjectRef();
            threadRef.element = BookApiRepository.INSTANCE.reportVideoBookShown(new NPBookLibRequest(
                    arrayList, CampaignStore.instance.getCampaignInfo(), null, source, null, null, null, 116, null))
                    .subscribeOn(Schedulers.io()).subscribe(
                    emptyResponse -> viewModel.removeDisposable((Disposable) threadRef.element), error -> viewModel.removeDisposable((Disposable) threadRef.element));
            viewModel.addDisposable((Disposable) threadRef.element);
        }
    }
}
