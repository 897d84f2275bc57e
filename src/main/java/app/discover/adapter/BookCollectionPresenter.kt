/*
 * Loads book collection details, adds collections to the library, and keeps reading progress for
 * collections and long series both in local storage and on the server. DAO and network work runs
 * on io schedulers; only results that reach the view are moved to the main thread. Progress
 * follows a fixed order: a method edits the in-memory item, saves it through a DAO, then calls the
 * matching sync method, which turns the item into a record and uploads it. Each subscription is
 * registered with addDisposable after subscribe returns and removed from its callbacks when it
 * finishes. Timing and outcome of every network call go to a tracker.
 */
package app.discover.adapter

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSync
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSyncRes
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLongSeriesBookRecordSync
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLongSeriesBookRecordSyncRes
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Shared presenter for list screens. The view, isDetached, addDisposable and removeDisposable come
 * from AddLibraryPresenter, and view callbacks reach only views that implement BaseListView.
 */
open class BookCollectionPresenter<V : LoadListener> : AddLibraryPresenter<V>() {

    /**
     * Evaluated on each access. It yields null when the current view is null or is not a
     * BaseListView, and every view callback below is then skipped through the ?. call.
     */
    private val addLibView: BookCollectionContract.BaseListView?
        get() = view as? BookCollectionContract.BaseListView

    /**
     * Fetches the collection detail and overlays locally stored state before the view sees it. An
     * id of -1 returns at once with no callback. Otherwise the view gets onDetailLoaded with the
     * merged collection on success, or with null on error.
     */
    open fun getDetail(id: Int, bookId: Int) {
        if (id == -1) {
            return
        }
        var dp: Disposable? = null

        // Built once per call; its toString is what the tracker records as the request description
        // on both outcomes.
        val req = BookInfoRequest(bookId, CampaignStore.campaignInfo, null, null, null, null, null, 0, 0, 0, 0, id, 0, null, 0, null, 0, 0, 0, 0, 0, null, 0, null, 16775164, null)
        // Start time for the elapsed value sent to the tracker. For example, a start of 1000 and a
        // finish of 1350 report 350 ms.
        val startLoad = System.currentTimeMillis()
        // subscribeOn applies upstream, so the map and its DAO lookups run on the io thread.
        // observeOn moves only the subscriber to the main thread.
        val observable = BookApiRepository.INSTANCE.loadBookCollectionDetail(req)
            .map { res ->
                val info = res.data
                val bc = info?.bookCollection
                if (bc != null) {
                    // merge the locally stored state and reading progress into the loaded collection
                    val found = CollectionDao.findByCollectionId(id)
                    // With no stored row, the collection is marked not in the library with zero
                    // times. lastBookId falls back to the bookId argument, so bookId 42 gives
                    // lastBookId 42.
                    bc.isInLibrary = found?.isInLibrary ?: 0
                    bc.addRecordTime = found?.addRecordTime ?: 0L
                    bc.lastRecordTime = found?.lastRecordTime ?: 0L
                    bc.isOpenFromLib = found?.isOpenFromLib ?: false
                    bc.lastBookId = found?.lastBookId ?: bookId
                    // Each serial book takes its shelf state and progress from its enabled read
                    // record; a book with no record gets false and zero counts.
                    bc.mSerialBookList?.forEach { bookInfo ->
                        val record = ReadRecordDao.findEnabledRecordByBookId(bookInfo.bookId)
                        bookInfo.isAddToShelf = record?.isOnShelf ?: false
                        bookInfo.currentChapterId = record?.lastReadChapter ?: 0
                        bookInfo.realChapterCount = record?.chapterCount ?: 0
                    }
                    // Runs after the per-book fields are set, the same order that every save path
                    // below uses.
                    bc.refreshSerialBookIdList()
                }
                // The whole response passes on unchanged, and the subscriber reads bookCollection
                // back out of it.
                res
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        dp = observable.subscribe({ res ->
            ApiTracker.INSTANCE.trackEnd(
                "book_list_detail",
                req.toString(),
                true,
                System.currentTimeMillis() - startLoad,
                0,
                "",
                res.respTime,
                isDetached)

            addLibView?.onDetailLoaded(res.data?.bookCollection)
            removeDisposable(dp)
        }, { ex ->
            ApiTracker.INSTANCE.trackEnd(
                "book_list_detail",
                req.toString(),
                false,
                System.currentTimeMillis() - startLoad,
                ApiTracker.INSTANCE.getErrorCode3(ex),
                ex.message ?: "",
                ApiTracker.INSTANCE.getResponseTime(ex),
                isDetached)
            AppLogger.logError(ex.message)
            // Errors also produce a callback, with null, so the view hears back on both paths.
            addLibView?.onDetailLoaded(null)
            removeDisposable(dp)
        })
        dp?.run { addDisposable(this) }
    }

    /**
     * Adds one collection to the library on the server and, on success, records progress locally.
     * It returns without a request when item is null or its bookListId is null, 0 or negative; a
     * null id is mapped to -1 so that it fails the check.
     */
    open fun getAddRecordData(item: NBookCollection?, isAddToLibrary: Boolean, isFromClick: Boolean, lastReadBookId: Int, chapterId: Int, realCount: Int, isOpenFromLib: Boolean) {
        if (item == null) {
            return
        }
        if ((item.bookListId ?: -1) <= 0) {
            return
        }
        val listIds = arrayListOf(item.bookListId ?: -1)
        var dp: Disposable? = null
        val req = NPBookLibRequest(listIds, CampaignStore.campaignInfo, null, null, null, null, ArrayList<Int>(), 60, null)
        val startLoad = System.currentTimeMillis()
        val observable = BookApiRepository.INSTANCE.addToLibrary(req).compose(RxSchedulers.schedulerTransformer())

        dp = observable.subscribe({ res ->

            if (res != null && res.errorCode == 0) {
                ApiTracker.INSTANCE.trackEnd(
                    "add_to_library",
                    req.toString(),
                    true,
                    System.currentTimeMillis() - startLoad,
                    0,
                    "",
                    res.respTime,
                    isDetached)

                // Other listeners learn that the library changed before the view is told the
                // result.
                AppEventBus.postEvent(AppEvent.LIBRARY_DATA_UPDATE)
                addLibView?.onAddToLibraryResult(true, isAddToLibrary, isFromClick, isOpenFromLib)
                // Only these flags mark the item as in the library. Both timestamps take the
                // current millisecond clock.
                if (isAddToLibrary || isFromClick) {
                    item.startReadTime = System.currentTimeMillis()
                    item.addRecordTime = System.currentTimeMillis()
                    item.isInLibrary = 1
                    item.isAddToShelfType = isAddToLibrary
                }
                // Runs on every success with isLibrary set to true, so lastRecordTime is left as
                // it is. The item is then saved and synced.
                updateCollectionProgress(item, lastReadBookId, chapterId, realCount, true)
            } else {
                // A null response is reported with code -1, an empty message and a response time
                // of 0.
                ApiTracker.INSTANCE.trackEnd(
                    "add_to_library",
                    req.toString(),
                    false,
                    System.currentTimeMillis() - startLoad,
                    res?.errorCode ?: -1,
                    res?.message ?: "",
                    res?.respTime ?: 0L,
                    isDetached)
                addLibView?.onAddToLibraryResult(false, isAddToLibrary, isFromClick, isOpenFromLib)
            }
            removeDisposable(dp)
        }, { ex ->
            AppLogger.logError(ex.message)
            ApiTracker.INSTANCE.trackEnd(
                "add_to_library",
                req.toString(),
                false,
                System.currentTimeMillis() - startLoad,
                ApiTracker.INSTANCE.getErrorCode3(ex),
                ex.message ?: "",
                ApiTracker.INSTANCE.getResponseTime(ex),
                isDetached)
            addLibView?.onAddToLibraryResult(false, isAddToLibrary, isFromClick, isOpenFromLib)
            removeDisposable(dp)
        })
        dp?.run { addDisposable(this) }
    }

    /**
     * Writes one book's progress into the collection, saves it, then syncs it. Only the first
     * serial book whose id equals bookId is changed, because the loop stops there.
     */
    open fun updateCollectionProgress(
        item: NBookCollection?,
        bookId: Int,
        chapterId: Int,
        chapterCount: Int,
        isLibrary: Boolean
    ) {
        if (item == null) {
            return
        }
        var dp: Disposable? = null
        val observable = Observable.create<Boolean> {
            item.mSerialBookList?.let {
                for (bookInfo in it) {
                    if (bookInfo.bookId == bookId) {
                        bookInfo.currentChapterId = chapterId
                        bookInfo.realChapterCount = chapterCount
                        break
                    }
                }
            }
            // When isLibrary is true, lastRecordTime is left untouched, so only non-library calls
            // move it forward.
            if (!isLibrary) {
                item.lastRecordTime = System.currentTimeMillis()
            }
            item.refreshSerialBookIdList()
            // Non-positive ids keep the stored lastBookId; for example, bookId 0 leaves it
            // unchanged.
            if (bookId > 0) {
                item.lastBookId = bookId
            }
            CollectionDao.saveCollection(item)
            it.onNext(true)
        }.subscribeOn(Schedulers.io())

        // There is no observeOn, so both callbacks run on the io thread. The record is synced
        // whether or not the save succeeded, but the record-update event is posted only on
        // success.
        dp = observable.subscribe({
            AppEventBus.postEvent(AppEvent.LIBRARY_RECORD_UPDATE)
            syncCollectionRecord(item, bookId)
            removeDisposable(dp)
        }, {
            syncCollectionRecord(item, bookId)
            removeDisposable(dp)
        })
        dp?.run { addDisposable(this) }
    }

    /**
     * Works like updateCollectionProgress without the per-book changes. It always moves
     * lastRecordTime forward, saves and syncs the item, and posts no event.
     */
    fun saveCollection(item: NBookCollection?, bookId: Int) {
        if (item == null) {
            return
        }
        var dp: Disposable? = null
        val observable = Observable.create<Boolean> {
            item.lastRecordTime = System.currentTimeMillis()
            item.refreshSerialBookIdList()
            if (bookId > 0) {
                item.lastBookId = bookId
            }
            CollectionDao.saveCollection(item)
            it.onNext(true)
        }.subscribeOn(Schedulers.io())

        dp = observable.subscribe({
            syncCollectionRecord(item, bookId)
            removeDisposable(dp)
        }, {
            syncCollectionRecord(item, bookId)
            removeDisposable(dp)
        })
        dp?.run { addDisposable(this) }
    }

    /**
     * Reads the stored collection for listId and hands it to the view on the main thread. A
     * negative listId answers with null right away, before any scheduling.
     */
    open fun findCollection(listId: Int, isFromClick: Boolean) {
        var dp: Disposable? = null
        if (listId < 0) {
            addLibView?.onCollectionLoaded(null, isFromClick)
            return
        }
        // Written on the io thread inside create and read on the main thread after onNext, so the
        // callback sees the DAO result, which may be null.
        var bc: NBookCollection? = null
        val observable = Observable.create<Boolean> {
            bc = CollectionDao.findByCollectionId(listId)
            it.onNext(true)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        dp = observable.subscribe({
            addLibView?.onCollectionLoaded(bc, isFromClick)
            removeDisposable(dp)
        }, {
            addLibView?.onCollectionLoaded(null, isFromClick)
        })
        dp?.run { addDisposable(this) }
    }

    /**
     * Uploads the collection as a one-item record list. A null item yields no record, and the
     * method returns before any tracking.
     */
    open fun syncCollectionRecord(item: NBookCollection?, bookId: Int) {
        var dp: Disposable? = null
        val record = toCollectionRecord(item)
        // The argument overrides the lastBookId copied in toCollectionRecord. The sent value is
        // therefore bookId even when it is 0 and the item kept its earlier id.
        record?.lastReadBookId = bookId
        if (record == null) {
            return
        }
        val data = NPCollectionRecordSyncRes(ArrayList<NPCollectionRecordSync>().apply {
            add(record)
        }, 0, CampaignStore.campaignInfo, null, 10, null)
        // reportBegin pairs with a reportEnd under the same key on both outcomes.
        ApiRequestTracker.INSTANCE.reportBegin("sync_collection_record")
        val startLoad = System.currentTimeMillis()
        // There is no observeOn, because the callbacks only report tracking and do not touch the
        // view.
        val observable = LoginRepository.INSTANCE.updateBookCollectionRecord(data).subscribeOn(Schedulers.io())

        dp = observable.subscribe({ res ->
            ApiRequestTracker.INSTANCE.reportEnd(
                "sync_collection_record",
                "",
                true,
                System.currentTimeMillis() - startLoad,
                0,
                "",
                res.respTime,
                isDetached, 0L)

            removeDisposable(dp)
        },
            { ex ->
                AppLogger.logError(ex.message)
                ApiRequestTracker.INSTANCE.reportEnd(
                    "sync_collection_record",
                    "",
                    false,
                    System.currentTimeMillis() - startLoad,
                    ApiTracker.INSTANCE.getErrorCode3(ex),
                    ex.message ?: "",
                    ApiTracker.INSTANCE.getResponseTime(ex),
                    isDetached, 0L)

                removeDisposable(dp)
            })
        dp?.run { addDisposable(this) }
    }

    /**
     * Uses the same save-then-sync flow for a long series. The first serial book matching
     * lastBookId gets chapterId, and lastRecordTime moves only when isFromLib is false.
     */
    open fun updateLongSeries(item: NBookLongSeries?, lastBookId: Int, chapterId: Int, isFromLib: Boolean) {
        if (item == null) {
            return
        }
        var dp: Disposable? = null
        val observable = Observable.create<Boolean> {
            item.serialBookList?.let { serialBooks ->
                for (bookInfo in serialBooks) {
                    if (bookInfo.bookId == lastBookId) {
                        bookInfo.currentChapterId = chapterId
                        break
                    }
                }
            }
            if (!isFromLib) {
                item.lastRecordTime = System.currentTimeMillis()
            }
            item.refreshBookRange(lastBookId, chapterId)
            if (lastBookId > 0) {
                item.lastBookId = lastBookId
            }
            // Backfills the add time for a series already in the library that has none. For
            // example, isInLibrary 1 with addRecordTime 0 gets the current time, while an existing
            // time is kept.
            if (item.isInLibrary == 1 && item.addRecordTime <= 0) {
                item.addRecordTime = System.currentTimeMillis()
            }
            LongSeriesDao.saveSeries(item)
            it.onNext(true)
        }.subscribeOn(Schedulers.io())

        // The sync runs after the save on both success and error.
        dp = observable.subscribe({
            syncLongSeriesRecord(item)
            removeDisposable(dp)
        }, {
            syncLongSeriesRecord(item)
            removeDisposable(dp)
        })
        dp?.run { addDisposable(this) }
    }

    /**
     * Uploads a long series as a one-item record list. Unlike the collection sync, lastReadBookId
     * stays as copied from the item.
     */
    open fun syncLongSeriesRecord(item: NBookLongSeries?) {
        var dp: Disposable? = null
        val record = toLongSeriesRecord(item)
        if (record == null) {
            return
        }
        val data = NPLongSeriesBookRecordSyncRes(ArrayList<NPLongSeriesBookRecordSync>().apply {
            add(record)
        }, 0, CampaignStore.campaignInfo, null, 10, null)
        ApiRequestTracker.INSTANCE.reportBegin("sync_long_series_record")
        val startLoad = System.currentTimeMillis()
        val observable = LoginRepository.INSTANCE.updateLongSeriesBookRecord(data).subscribeOn(Schedulers.io())

        dp = observable.subscribe({ res ->
            ApiRequestTracker.INSTANCE.reportEnd(
                "sync_long_series_record",
                "",
                true,
                System.currentTimeMillis() - startLoad,
                0,
                "",
                res.respTime,
                isDetached, 0L)

            removeDisposable(dp)
        },
            { ex ->
                AppLogger.logError(ex.message)
                ApiRequestTracker.INSTANCE.reportEnd(
                    "sync_long_series_record",
                    "",
                    false,
                    System.currentTimeMillis() - startLoad,
                    ApiTracker.INSTANCE.getErrorCode3(ex),
                    ex.message ?: "",
                    ApiTracker.INSTANCE.getResponseTime(ex),
                    isDetached, 0L)

                removeDisposable(dp)
            })
        dp?.run { addDisposable(this) }
    }

    /**
     * Copies collection fields into a sync record, replacing the constructor defaults. Integer
     * division truncates the times; for example, 90_500 ms becomes 90.
     */
    private fun toCollectionRecord(item: NBookCollection?): NPCollectionRecordSync? {
        if (item == null) {
            return null
        }
        // record times are sent in seconds
        return NPCollectionRecordSync(-1, 0L, 0L, null, null, null, null, null, null, 510, null).also {
            it.bookCollectionId = item.bookListId
            it.addRecordTime = item.addRecordTime / 1000
            it.lastReadTime = item.lastRecordTime / 1000
            it.lastReadBookId = item.lastBookId
            it.bookListName = item.bookListName
            it.bookListCover = item.bookListCover
            it.bookListSquareCover = item.bookListSquareCover
            it.isInLibrary = item.isInLibrary
        }
    }

    /**
     * Applies the same mapping to a long series and also carries the first and end book ids and
     * the chapter counts.
     */
    private fun toLongSeriesRecord(item: NBookLongSeries?): NPLongSeriesBookRecordSync? {
        if (item == null) {
            return null
        }
        // record times are sent in seconds
        return NPLongSeriesBookRecordSync(-1, 0L, 0L, null, null, null, null, null, null, null, null, 0, 0, 8190, null).also {
            it.longSeriesBookId = item.bookLongSeriesId
            it.addRecordTime = item.addRecordTime / 1000
            it.lastReadTime = item.lastRecordTime / 1000
            it.lastReadBookId = item.lastBookId
            it.firstBookId = item.firstBookId
            it.endBookId = item.endBookId
            it.longSeriesBookName = item.bookLongSeriesName
            it.longSeriesBookCover = item.bookLongSeriesCover
            it.longSeriesBookSquareCover = item.bookLongSeriesSquareCover
            it.isInLibrary = item.isInLibrary
            it.totalChapterCount = item.totalChapterCount
            it.readChapterCount = item.readChapterCount
        }
    }
}
