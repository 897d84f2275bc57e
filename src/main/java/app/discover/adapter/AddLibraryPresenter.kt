/*
 * Adds books to the user's library over the network and keeps a local read record for each book.
 * addToLibrary and loadReadRecord run their work off the main thread and report results on it,
 * while saveBookRecordAsync runs its database work on an io thread. Each subscription is
 * registered with addDisposable and removed again once it finishes. Results go back through the
 * notify methods to whichever of the two view contracts the attached view implements.
 * buildAndSaveRecord merges the server book info with any stored record, so that adding a book
 * again keeps its reading position.
 */
package app.discover.adapter

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

open class AddLibraryPresenter<V : LoadListener> : BasePresenter<V>() {

    //添加到书库
    open fun addToLibrary(
        toAddBooks: ArrayList<Int?>?,
        isQuickAddToLibrary: Boolean,
        bookInfo: RBookInfo?,
        adSid: String?,
        adIsPop: Boolean
        ) {
        // A mutable holder, so the callbacks can reach the Disposable that subscribe returns only
        // after they have been defined.
        val disposable = Ref.ObjectRef<Disposable>()
        val request = NPBookLibRequest(
            toAddBooks ?: arrayListOf<Int?>(),
            CampaignStore.campaignInfo, null, null, null, null, null, 124, null
        )
        ApiTracker.INSTANCE.trackBegin("add_to_library")
        val startTime = System.currentTimeMillis()
        // The request runs on io and the callbacks run on main, so the holder is already filled
        // when a callback removes it.
        val observable = BookApiRepository.INSTANCE
            .addToLibrary(request)
            .compose(RxSchedulers.ioToMain())
        disposable.element = observable.subscribe({
            // A null response or any nonzero errorCode takes the failure branch. In that branch
            // the tracker gets -1 as the code when the response is null.
            if (it != null && it.errorCode == 0) {
                ApiTracker.INSTANCE.trackEnd("add_to_library",
                    request.toString(), true,
                    System.currentTimeMillis() - startTime,
                    0, "", it?.respTime ?: 0, isDetached()
                )
                // The library-changed event is posted only on success and before the view is told.
                AppEventBus.postEvent(AppEvent.LIBRARY_DATA_UPDATE)
                notifyAddToLibraryResult(it, bookInfo, adSid, adIsPop)
            } else {
                ApiTracker.INSTANCE.trackEnd("add_to_library",
                    request.toString(), false,
                    System.currentTimeMillis() - startTime,
                    it?.errorCode ?: -1, it?.message ?: "", it?.respTime ?: 0, isDetached()
                )
                // On failure the view gets null for both the response and the book, but the ad
                // arguments are still passed through.
                notifyAddToLibraryResult(null, null, adSid, adIsPop)
            }
            removeDisposable(disposable.element)
        }, {
            // A transport or parsing error, as opposed to a server error code, which is handled in
            // the branch above.
            AppLogger.logError(it.message)
            ApiTracker.INSTANCE.trackEnd("add_to_library",
                request.toString(), false,
                System.currentTimeMillis() - startTime,
                ApiTracker.INSTANCE.getErrorCode3(it), it?.message ?: "", ApiTracker.INSTANCE.getResponseTime(it), isDetached()
            )
            notifyAddToLibraryResult(null, null, adSid, adIsPop)
            removeDisposable(disposable.element)
        })
        addDisposable(disposable.element)
    }

    //通知添加到书库的结果
    open fun notifyAddToLibraryResult(response: EmptyResponse?, bookInfo: RBookInfo?, adSid: String?, adIsPop: Boolean) {
        // BaseListView is checked first, so a view that implements both contracts only gets this
        // call. A view that implements neither gets nothing.
        if (view is BookCollectionContract.BaseListView) {
            val v = view as BookCollectionContract.BaseListView
            v.onAddToLibraryResult(response, bookInfo, adSid, adIsPop)
        } else if (view is AddLibContract.IView) {
            (view as AddLibContract.IView).notifyAddToLibraryResult(response, bookInfo, adSid, adIsPop)
        }
    }

    //保存书籍添加记录
    open fun saveBookRecordAsync(info: RBookInfo?, isAddToLibrary: Boolean, totalPage: Int) {
        if (info == null) return
        val disposable = Ref.ObjectRef<Disposable>()
        // The emitter sends one true and never completes. That single emission is only a signal to
        // drop the subscription.
        disposable.element = Observable
            .create<Boolean> {
                buildAndSaveRecord(info, totalPage,isAddToLibrary)
                it.onNext(true)
            }
            .subscribeOn(Schedulers.io())
            .subscribe {
                removeDisposable(disposable.element)
            }

        addDisposable(disposable.element)
    }

    //构建并保存书籍阅读记录
    private fun buildAndSaveRecord(info: RBookInfo, leftPage: Int, isAddToLibrary: Boolean) {

        //封装成数据库数据
        val bookId = info.bookId
        // Example: bookId 42 and name "Abc" give "42_Abc". A null id shows up in this key as
        // "null", while the numeric id below falls back to 0.
        val recordId = "${bookId}_${info.bookName}"
        val record = RBookReadRecord(recordId, info.bookId ?: 0)
        //判断是否有本地书籍记录
        val dbRecord = ReadRecordDao.findEnabledRecordByBookId(info.bookId)
        // A book is enabled only when isForbidden is exactly 0. A null value counts as disabled.
        record.setBookEnabled(info.isForbidden?.let { it == 0 } ?: false)
        record.bookCoverImgUrl = info.bookCoverUrl
        record.bookName = info.bookName
        record.bookAuthor = info.bookAuthor
        record.addRecordTime = System.currentTimeMillis()
        record.chapterCount = info.chapterCount ?: 0
        record.setInSerial(info.isInSerial)
        // 第一种 本地未存在记录
        if (dbRecord == null) {
            //阅读章节
            record.lastReadChapter = 0
            //阅读页数
            record.lastReadPage = 1
            //章节页数
            record.lastPagePosition = 0
            //当前进度
            record.lastReadProgress = 0f
            //总页数
            record.totalPage = leftPage

            // First add: progress starts at chapter 0, page 1, and the total comes from the
            // caller's totalPage argument.
            record.recommended = 0
        } else {
            // 第二种 本地已存在记录

            record.lastReadChapter = dbRecord.lastReadChapter
            // An existing enabled record keeps its reading position, so re-adding a book does not
            // reset progress.
            record.lastReadPage = dbRecord.lastReadPage
            record.lastPagePosition = dbRecord.lastPagePosition
            record.lastReadProgress = dbRecord.lastReadProgress
            record.totalPage = dbRecord.totalPage

            record.recommended = dbRecord.recommended
        }
        // Shelf state always comes from the argument, whether or not a record already existed.
        record.setOnShelf(isAddToLibrary)
        //最后可用
        record.lastAvailableChapter = info.chapterCount
            ?: ReaderChapterManager.getInstance().defaultLimit
        //是否完成
        record.setComplete(info.isComplete?.let { it == 1 } ?: false)
        //版权
        record.setHasCopyright(info.hasCopyright)
        //locker
        record.setHasLocker(info.hasLocker)
        //删除
        record.setDelete(false)
        //获取serialType
        record.setSerialType(info.isSerialByNet?.let { it == 1 } ?: false)
        record.serialChapterNum = info.serialChapterNum
        record.currentSerialChapterNum = info.serialChapterNum
        record.expireRemaining = info.expireRemaining
        record.expireDate = info.expireDate
        record.setSupportOffline(info.supportOffline)
        record.setAddToShelfType(true)
        //获取 星级
        record.bookRating = info.rating
        record.setRealSerial(info.isRealSerial == 1)
        record.realSerialChapterCount = info.chapterCount ?: 0
        record.realSerialUpdateTime = info.realSerialDuration
        // Still on the io thread, so the update event below is posted from a background thread.
        ReadRecordDao.insertOrUpdateRecord(record, true)

        AppEventBus.postEvent(AppEvent.LIBRARY_RECORD_UPDATE)
    }

    open fun loadReadRecord(bookId: Int?,onShelf:Boolean) {
        // A null or negative id skips the database and reports null at once on the calling thread.
        if (bookId == null || bookId < 0) {
            notifyReadRecordResult(null,onShelf)
            return
        }
        val disposable = Ref.ObjectRef<Disposable>()
        var record: RBookReadRecord? = null
        disposable.element = Observable
            .create<Boolean> {
                // Written on the io thread and read in the subscriber on main after onNext.
                record = ReadRecordDao.findEnabledRecordByBookId(bookId)
                it.onNext(true)
            }
            .compose(RxSchedulers.ioToMain())
            .subscribe {
                notifyReadRecordResult(record,onShelf)
                removeDisposable(disposable.element)
            }

        addDisposable(disposable.element)
    }

    open fun notifyReadRecordResult(record: RBookReadRecord?,onShelf:Boolean) {
        if (view is BookCollectionContract.BaseListView) {
            val v = view as BookCollectionContract.BaseListView
            v.onReadRecordResult(record,onShelf)
        } else if (view is AddLibContract.IView) {
            (view as AddLibContract.IView).onReadRecordLoaded(record, onShelf)
        }
    }
}
