package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.teltavik.fiction.read.story.book.naccount.model.AccountManager;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The library tab's presenter: the user's library list from the server, and the shelf and
 * recently read records from the local store. Results reach the view on the main thread; a view
 * that is gone by then gets nothing.
 */
public final class ShelfPresenter extends BasePresenter<BaseView> {
    private static final String KEY_SYNCED = "LIBRARY_SHELF_SYNCED";

    private boolean reading;

    /** Whether the local shelf has been merged with the server's library since install. */
    public static boolean isSynced() {
        return KeyValueStore.getDefault().getBoolean(KEY_SYNCED, false);
    }

    public static void setSynced(boolean synced) {
        KeyValueStore.getDefault().put(KEY_SYNCED, synced);
    }

    /** The signed-in user's id, or "" with nobody signed in: keys per-user library state. */
    public static String userKey() {
        NPLoginUserInfo user = AccountManager.getUserInfo();
        String id = user == null ? null : user.getUserId();
        return id == null ? "" : id;
    }

    private ShelfContract.ShelfView shelfView() {
        BaseView view = getView();
        return view instanceof ShelfContract.ShelfView ? (ShelfContract.ShelfView) view : null;
    }

    /** While a book is open in the reader its reading time is still growing and is not reported. */
    public void setReading(boolean reading) {
        this.reading = reading;
    }

    public void fetchShelfBooks() {
        BookCommonRequest request = new BookCommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 1, 0, 0, 0, 0, 0, 0, 0,
                0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null, null, 134217722, null);
        addDisposable(BookApiRepository.INSTANCE.loadReaderLibrary(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    BookListResponse data = response == null ? null : response.getData();
                    ArrayList<RBookInfo> books = data == null ? null : data.getBooks();
                    if (books != null) {
                        for (RBookInfo book : books) {
                            BookCache.getInstance().addBook(book);
                        }
                    }
                    ShelfContract.ShelfView view = shelfView();
                    if (view != null) view.onShelfBooksLoaded(books);
                }, error -> {
                    AppLogger.logError(String.valueOf(error.getMessage()));
                    ShelfContract.ShelfView view = shelfView();
                    if (view != null) view.onShelfBooksLoaded(null);
                }));
    }

    public void loadReadRecords() {
        addDisposable(Observable.fromCallable(() -> nonNull(ReadRecordDao.queryShelfRecords()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(records -> {
                    ShelfContract.ShelfView view = shelfView();
                    if (view != null) view.onReadRecordsLoaded(records);
                }, error -> AppLogger.logError(String.valueOf(error.getMessage()))));
    }

    public void loadViewedRecords() {
        addDisposable(Observable.fromCallable(() -> nonNull(ReadRecordDao.queryRecordedBooks()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(records -> {
                    ShelfContract.ShelfView view = shelfView();
                    if (view != null) view.onViewedRecordsLoaded(records);
                }, error -> AppLogger.logError(String.valueOf(error.getMessage()))));
    }

    /** The total reading time of the books read, in the unit the records keep it. */
    public void loadReadDuration() {
        if (reading) {
            return;
        }
        addDisposable(Observable.fromCallable(() -> {
                    long total = 0L;
                    for (RBookReadRecord record : nonNull(ReadRecordDao.queryRecordedBooks())) {
                        total += record.getTotalReadTime();
                    }
                    return total;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(total -> {
                    ShelfContract.ShelfView view = shelfView();
                    if (view != null) view.onReadDurationUpdated(total);
                }, error -> AppLogger.logError(String.valueOf(error.getMessage()))));
    }

    /** Stores the records (shelf books the server listed that had no local record yet). */
    public void saveRecords(List<RBookReadRecord> records) {
        List<RBookReadRecord> copy = new ArrayList<>(records);
        addDisposable(Observable.fromCallable(() -> {
                    for (RBookReadRecord record : copy) {
                        ReadRecordDao.insertOrUpdateRecord(record, false);
                    }
                    return copy.size();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(count -> { }, error -> AppLogger.logError(String.valueOf(error.getMessage()))));
    }

    /** Takes off the shelf the local records the server's library no longer lists. */
    public void deleteRecords(List<RBookReadRecord> records) {
        List<RBookReadRecord> copy = new ArrayList<>(records);
        addDisposable(Observable.fromCallable(() -> {
                    LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                    for (RBookReadRecord record : copy) {
                        record.setOnShelf(false);
                        if (liteOrm != null) liteOrm.update(record);
                    }
                    return copy.size();
                })
                .subscribeOn(Schedulers.io())
                .subscribe(count -> { }, error -> AppLogger.logError(String.valueOf(error.getMessage()))));
    }

    /**
     * Adds the books of the local shelf to the user's library on the server; once it has them the
     * library data is posted as updated, and the tab reloads it.
     */
    public void syncRecords(ArrayList<Integer> bookIds, boolean syncPending) {
        NPBookLibRequest request = new NPBookLibRequest(new ArrayList<>(bookIds), CampaignStore.INSTANCE.getCampaignInfo(),
                null, null, null, null, null, 124, null);
        addDisposable(BookApiRepository.INSTANCE.addToLibrary(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (syncPending) EventBus.INSTANCE.post(AppEvent.LIBRARY_DATA_UPDATE);
                }, error -> AppLogger.logError(String.valueOf(error.getMessage()))));
    }

    public void reportShelfShow(boolean active, int count) {
        ShelfStats.INSTANCE.logShow(active, count);
    }

    private static ArrayList<RBookReadRecord> nonNull(ArrayList<RBookReadRecord> records) {
        return records == null ? new ArrayList<>() : records;
    }
}
