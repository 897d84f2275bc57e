package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTopRankRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;

/**
 * Issues a top rank's requests for TagsPresenter and hands the results back to it: the rank's
 * first page with its header, later pages, how many of the rank's books the user has read, and
 * whether one book is in the library. Every result reaches the presenter, a failure as null.
 */
public final class TagsRepository {
    /** Books a page. */
    private static final int PAGE_SIZE = 10;

    private final TagsPresenter presenter;

    public TagsRepository(TagsPresenter presenter) {
        this.presenter = presenter;
    }

    private NPTopRankRequest request(int rankId, String rankName, int offset) {
        return new NPTopRankRequest(CampaignStore.INSTANCE.getCampaignInfo(), offset, PAGE_SIZE, null, rankId, rankName, 8, null);
    }

    /** The first page and the rank's header; then the read count over the rank's books. */
    public final void loadTags(int rankId, String rankName) {
        NPTopRankRequest request = request(rankId, rankName, 0);
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        ApiTracker.INSTANCE.trackBegin("top_rank_detail");
        long start = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadTopRankBooks(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "top_rank_detail", request.toString(), true,
                            System.currentTimeMillis() - start, 0, "", response.getRespTime(), presenter.isDetached(), 0L, 256, null);
                    NPTopRankBookRes data = response.getData();
                    NPTopRankBookList ranks = data == null ? null : data.getRanks();
                    presenter.onTagsLoaded(ranks);
                    if (ranks != null) {
                        countRead(ranks.getBookIds());
                    }
                    presenter.removeDisposable(disposable.element);
                }, error -> {
                    onError("top_rank_detail", request, start, error);
                    presenter.onTagsLoaded(null);
                    presenter.removeDisposable(disposable.element);
                });
        presenter.addDisposable(disposable.element);
    }

    /** The page after the [pageCount] pages already shown. */
    public final void loadMoreTags(int rankId, String rankName, int pageCount) {
        NPTopRankRequest request = request(rankId, rankName, pageCount * PAGE_SIZE);
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        ApiTracker.INSTANCE.trackBegin("top_rank_detail_more");
        long start = System.currentTimeMillis();
        disposable.element = BookApiRepository.INSTANCE.loadTopRankBooks(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "top_rank_detail_more", request.toString(), true,
                            System.currentTimeMillis() - start, 0, "", response.getRespTime(), presenter.isDetached(), 0L, 256, null);
                    NPTopRankBookRes data = response.getData();
                    NPTopRankBookList ranks = data == null ? null : data.getRanks();
                    ArrayList<NPTagsDetailsItem> books = ranks == null ? null : ranks.getBooks();
                    presenter.onTagDetails(books == null ? new ArrayList<>() : books);
                    presenter.removeDisposable(disposable.element);
                }, error -> {
                    onError("top_rank_detail_more", request, start, error);
                    presenter.onTagDetails(null);
                    presenter.removeDisposable(disposable.element);
                });
        presenter.addDisposable(disposable.element);
    }

    private void onError(String name, NPTopRankRequest request, long start, Throwable error) {
        String message = error.getMessage() == null ? "" : error.getMessage();
        ApiTracker.trackEnd$default(ApiTracker.INSTANCE, name, request.toString(), false, System.currentTimeMillis() - start,
                ApiTracker.INSTANCE.getErrorCode3(error), message, ApiTracker.INSTANCE.getResponseTime(error),
                presenter.isDetached(), 0L, 256, null);
        AppLogger.error(error.getMessage());
    }

    /** How many of the rank's books have been read, out of all of them, from the local read records. */
    private void countRead(List<Integer> bookIds) {
        if (bookIds == null) {
            return;
        }
        Disposable counted = Observable.fromCallable(() -> readCount(bookIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(read -> presenter.onTagCount(read, bookIds.size()), e -> AppLogger.error(e.getMessage()));
        presenter.addDisposable(counted);
    }

    static int readCount(List<Integer> bookIds) {
        int read = 0;
        for (Integer id : bookIds) {
            RBookReadRecord record = ReadRecordDao.findEnabledRecordByBookId(id);
            if (record != null && record.getLastRecordTime() > 0) {
                read++;
            }
        }
        return read;
    }

    /**
     * Whether the book is in the library: the action gets the book id, true with the last read
     * time when its record is on the shelf, false otherwise.
     */
    public final void loadBookAddLib(int bookId, Function3<? super Integer, ? super Boolean, ? super Long, Unit> action) {
        Disposable checked = Observable.fromCallable(() -> {
                    RBookReadRecord record = ReadRecordDao.findEnabledRecordByBookId(bookId);
                    return record == null || !record.isOnShelf() ? -1L : record.getLastRecordTime();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(readTime -> action.invoke(bookId, readTime >= 0, Math.max(readTime, 0L)), e -> AppLogger.error(e.getMessage()));
        presenter.addDisposable(checked);
    }
}
