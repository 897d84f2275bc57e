package app.discover.adapter

import android.text.TextUtils
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent
import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterSplitAdUnLock
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import kotlin.jvm.internal.Ref
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads chapter text off the view's thread, turns it into reader pages and hands them to the view,
 * caching the result per book and chapter.
 */
class BookReadPresenter {
    private val view: BookReadView?
    private val uvm: Lazy<*>
    private val ioScheduler: Lazy<*>

    /**
     * Stores a chapter split ad unlock under its book, chapter and split key and emits the result.
     */
    private fun saveChapterSplitAdUnlock(
        book_id: Int,
        chapterId: Int,
        splitId: Int,
        emitter: ObservableEmitter<Boolean>
    ) {
        val key = buildKey(book_id, chapterId, splitId)
        emitter.onNext(
            ChapterAdUnlockStore.saveSplitAdUnlock(
                NChapterSplitAdUnLock(key, book_id, System.currentTimeMillis(), chapterId, splitId)
            )
        )
    }

    /**
     * The result is ignored; only the subscription is detached from the view.
     */
    private fun releaseDisposable(disposable: Ref.ObjectRef<Disposable?>, result: Boolean?) {
        view?.removeDisposable(disposable.element)
    }

    private fun buildKey(book_id: Int, chapterId: Int, splitId: Int): String {
        // Builds the split unlock key, e.g. book 12, chapter 3, split 2 gives "12_3_2".
        return "${book_id}_${chapterId}_${splitId}"
    }

    /**
     * Load the chapter content
     */
    fun loadChapters(
        bookId: Int?,
        list: List<RBookChapter>?,
        index: Int = 1,
        files: Boolean,
        special: Boolean,
        indentSize: Int = -1,
        force: Boolean = false,
        isEpub: Int = -1,
        isOnline: Boolean = false
    ) {
        // One-element arrays let the emitter block retarget the chapter while the subscriber reads
        // the final value.
        val targetChapterId = intArrayOf(index)
        val chapterUniqueId = arrayOf<String?>(targetChapterId[0].toString())
        var bookChapterContent: NBookChapterContent? = null
        var pageList: ArrayList<ReaderPageItem>? = null
        var originChapterContent: ArrayList<ReaderPageItem>? = null
        var bookReadRecord: RBookReadRecord? = null
        var chapterLocked = false
        var chapterGameFreeAd = false
        var chapterOfflinePurchased = false
        var disposable: Disposable? = null
        disposable = Observable.create<Boolean> { emitter ->
            if (files && !force) {
                bookReadRecord = ReadRecordDao.findEnabledRecordByBookId(bookId)
                if (bookReadRecord != null) {
                    // A saved chapter is used only when indentSize is not positive. If the record
                    // has no time, progress or offset, the requested index wins: a record at
                    // chapter 5 with all three at zero still opens index 3.
                    if ((bookReadRecord?.readChapter ?: -1) > 0 && indentSize <= 0) {
                        val tempChapter = if ((bookReadRecord?.readTime ?: 0L) <= 0L
                            && (bookReadRecord?.readProgress ?: 0.0f) <= 0.0f
                            && (bookReadRecord?.readOffset ?: 0L) <= 0L
                        ) {
                            index
                        } else {
                            bookReadRecord?.readChapter ?: -1
                        }
                        targetChapterId[0] = tempChapter
                    }
                    // Applies whenever a record exists, so an index of 0 or less becomes chapter
                    // 1.
                    targetChapterId[0] = if (targetChapterId[0] > 0) targetChapterId[0] else 1
                }
            }

            // Target chapter
            var targetChapterTitle = "Chapter ${targetChapterId[0]}"
            var targetChapterURL: String? = null
            var targetChapterEpub: String? = ""
            var targetChapterEpubFromLocal = false

            if (list != null) {
                // Past the end of the list: fall back to the last chapter
                if (targetChapterId[0] > list.size) {
                    val chapter = list.lastOrNull()
                    targetChapterId[0] = chapter?.displayChapterNum ?: -1
                }
                // The first chapter with a matching display number wins.
                for (chapter in list) {
                    if (chapter.displayChapterNum == targetChapterId[0]) {
                        targetChapterTitle = chapter.title ?: ""
                        targetChapterURL = chapter.downloadUrl
                        chapterUniqueId[0] = chapter.chapterId
                        chapterLocked = chapter.isChapterAdLock
                        chapterGameFreeAd = chapter.refreshCreativePlay()
                        chapterOfflinePurchased = chapter.isOfflinePurchased == 1
                        targetChapterEpubFromLocal = chapter.hasOfflineCache()
                        targetChapterEpub = chapter.offlineCachePath
                        ChapterAdUnlockStore.syncChapterUnlocks(bookId ?: -1, chapter)
                        break
                    }
                }
            }

            // Track entering the reader
            if (files && !special && !force && !isOnline) {
                ReaderUnlockCache.getInstance().trackEnterReader(
                    "enter_reader",
                    ReaderUnlockCache.getInstance().getUnlockType(
                        isEpub,
                        targetChapterId[0],
                        chapterLocked,
                        ReadRewardManager.getInstance().isFreeAdActive(),
                        chapterGameFreeAd,
                        BookFreeState.getInstance().isBookFreeActive(),
                        chapterOfflinePurchased
                    ),
                    bookId ?: -1,
                    if (index > 0) index else 1,
                    episodeId = chapterUniqueId[0]
                )
            }
            // A cache hit skips the fetch and its begin/end tracking.
            val cachedContent = ReaderUnlockCache.getInstance().getCachedChapter(bookId ?: -1, targetChapterId[0])
            if (cachedContent?.chapterContent != null) {
                bookChapterContent = cachedContent
            } else if (!TextUtils.isEmpty(targetChapterURL)) {
                ApiTracker.trackBegin("chapter_content")
                val beginTime = System.currentTimeMillis()
                val result = ReaderChapterManager.getInstance().fetchChapterContent(
                    targetChapterURL ?: "",
                    bookId ?: -1,
                    targetChapterId[0],
                    targetChapterEpubFromLocal,
                    targetChapterEpub
                )
                // An empty body counts as a failure even if result.resSuccess is true.
                if (result.bookContent == null || (result.bookContent?.length ?: 0) <= 0) {
                    ApiTracker.trackEnd(
                        "chapter_content",
                        targetChapterURL ?: "",
                        false,
                        System.currentTimeMillis() - beginTime,
                        result.errorCode,
                        result.errorInfo ?: "",
                        result.resTime,
                        view?.isFinishAnnotation() ?: false,
                        result.contentSize
                    )
                } else {
                    bookChapterContent = NBookChapterContent(
                        bookId ?: -1,
                        targetChapterId[0],
                        targetChapterTitle,
                        result.bookContent,
                        chapterUniqueId[0]
                    )
                    ApiTracker.trackEnd(
                        "chapter_content",
                        targetChapterURL ?: "",
                        result.resSuccess,
                        System.currentTimeMillis() - beginTime,
                        result.errorCode,
                        result.errorInfo ?: "",
                        result.resTime,
                        view?.isFinishAnnotation() ?: false,
                        result.contentSize
                    )
                }
            }

            // Convert to page data
            pageList = buildChapterPages(bookChapterContent, bookId, targetChapterId[0], list?.size ?: 0)
            // A shallow copy, so later structural changes to pageList do not alter what is cached.
            originChapterContent = pageList?.let { ArrayList(it) }
            bookLoader.buildPageList(pageList, targetChapterId[0], bookReadRecord)

            emitter.onNext(true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { success ->
                ReaderUnlockCache.getInstance().cacheChapter(bookId ?: -1, targetChapterId[0], bookChapterContent, originChapterContent)
                // Special loads only refresh the view and do not reposition it.
                if (!special) {
                    // Set the page display
                    view?.showReadRecord(pageList, bookReadRecord, targetChapterId[0], files, false, false, chapterLocked)
                } else {
                    view?.onDataRefresh()
                }
                view?.removeDisposable(disposable)
            }
        // The subscription is registered with the view so it can be disposed with it.
        view?.addDisposable(disposable)
    }

    /**
     * Loads the chapter at index and moves the read record to its last page when flag is true, or
     * its first page otherwise.
     */
    fun loadChapterAt(bookId: Int, list: List<RBookChapter>?, index: Int, flag: Boolean) {
        val targetChapterId = intArrayOf(index)
        val chapterUniqueId = arrayOf<String?>(targetChapterId[0].toString())
        var bookChapterContent: NBookChapterContent? = null
        var pageList: ArrayList<ReaderPageItem>? = null
        var originChapterContent: ArrayList<ReaderPageItem>? = null
        var bookReadRecord: RBookReadRecord? = null
        var chapterLocked = false
        var disposable: Disposable? = null

        disposable = Observable.create<Boolean> { emitter ->
            bookReadRecord = ReadRecordDao.findEnabledRecordByBookId(bookId)

            // Target chapter
            var targetChapterTitle = "Chapter ${targetChapterId[0]}"
            var targetChapterURL: String? = null
            var targetChapterEpub: String? = ""
            var targetChapterEpubFromLocal = false
            if (list != null) {
                // Past the end of the list: fall back to the last chapter
                if (targetChapterId[0] > list.size) {
                    val chapter = list.lastOrNull()
                    // An empty list falls back to chapter 1 here, whereas loadChapters uses -1.
                    targetChapterId[0] = chapter?.displayChapterNum ?: 1
                }
                for (chapter in list) {
                    if (chapter.displayChapterNum == targetChapterId[0]) {
                        targetChapterTitle = chapter.title ?: ""
                        targetChapterURL = chapter.downloadUrl
                        chapterUniqueId[0] = chapter.chapterId
                        chapterLocked = chapter.isChapterAdLock
                        targetChapterEpubFromLocal = chapter.hasOfflineCache()
                        targetChapterEpub = chapter.offlineCachePath
                        ChapterAdUnlockStore.syncChapterUnlocks(bookId, chapter)
                        break
                    }
                }
            }

            val cachedContent = ReaderUnlockCache.getInstance().getCachedChapter(bookId, targetChapterId[0])
            if (cachedContent?.chapterContent != null) {
                bookChapterContent = cachedContent
            } else if (!TextUtils.isEmpty(targetChapterURL)) {
                ApiTracker.trackBegin("chapter_content")
                val beginTime = System.currentTimeMillis()
                val result = ReaderChapterManager.getInstance().fetchChapterContent(
                    targetChapterURL ?: "",
                    bookId,
                    targetChapterId[0],
                    targetChapterEpubFromLocal,
                    targetChapterEpub
                )
                if (result.bookContent == null || (result.bookContent?.length ?: 0) <= 0) {
                    ApiTracker.trackEnd(
                        "chapter_content",
                        targetChapterURL ?: "",
                        false,
                        System.currentTimeMillis() - beginTime,
                        result.errorCode,
                        result.errorInfo ?: "",
                        result.resTime,
                        view?.isFinishAnnotation() ?: false,
                        result.contentSize
                    )
                } else {
                    bookChapterContent = NBookChapterContent(
                        bookId,
                        targetChapterId[0],
                        targetChapterTitle,
                        result.bookContent,
                        chapterUniqueId[0]
                    )
                    ApiTracker.trackEnd(
                        "chapter_content",
                        targetChapterURL ?: "",
                        result.resSuccess,
                        System.currentTimeMillis() - beginTime,
                        result.errorCode,
                        result.errorInfo ?: "",
                        result.resTime,
                        view?.isFinishAnnotation() ?: false,
                        result.contentSize
                    )
                }
            }

            // Convert to page data
            pageList = buildChapterPages(bookChapterContent, bookId, targetChapterId[0], list?.size ?: 0)
            originChapterContent = pageList?.let { ArrayList(it) }
            bookLoader.buildPageList(pageList, targetChapterId[0], bookReadRecord)
            // The record is moved only after buildPageList has used it, so page building sees the
            // old position.
            if (flag) {
                // Start chapter
                bookReadRecord?.setStartChapter(targetChapterId[0])
                // Start page: the last page of the chapter
                bookReadRecord?.setStartPage(pageList?.lastOrNull()?.pageNum ?: 0)
                // Read progress
                bookReadRecord?.setProgress(1.0f)
                // Both branches reset the offset so the page starts at its top.
                bookReadRecord?.setPageOffset(0)
            } else {
                bookReadRecord?.setStartChapter(targetChapterId[0])
                // Start page: the first page of the chapter
                bookReadRecord?.setStartPage(1)
                // Read progress
                bookReadRecord?.setProgress(0.0f)
                bookReadRecord?.setPageOffset(0)
            }

            emitter.onNext(true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                ReaderUnlockCache.getInstance().cacheChapter(bookId, targetChapterId[0], bookChapterContent, originChapterContent)
                view?.removeDisposable(disposable)
            }, {
                view?.removeDisposable(disposable)
            })
        view?.addDisposable(disposable)
    }
}
