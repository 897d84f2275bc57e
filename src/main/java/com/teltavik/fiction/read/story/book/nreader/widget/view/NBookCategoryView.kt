/*
 * Inflates a chapter-list panel and keeps it in step with book, series and purchase data. The
 * panel has a cover and title header, a completion badge, a collection block
 * (NBookCollectionCategoryView), a RecyclerView of chapters backed by ChapterAdapter, and an
 * offline-download entry. bindBook fills the header and hands off to bindChapters, which picks the
 * chapter list, creates the adapter on its first call and reuses it after that. updateReadProgress
 * marks chapters as read or selected and scrolls the list to the current one. After each data
 * change, updateUnlockCount and updateOfflineEntry run again so the page index and the download
 * entry follow PurchaseState. Outgoing events go through categoryCallback, and clear() detaches
 * it.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nreader.R
import app.discover.adapter.Analytics
import app.discover.adapter.AppContextHolder
import app.discover.adapter.BookInfoCallback
import app.discover.adapter.ChapterAdapter
import app.discover.adapter.DensityUtils
import app.discover.adapter.GlideHelper
import app.discover.adapter.PurchaseState
import app.discover.adapter.ReadModeType
import app.discover.adapter.ReadSettings
import app.discover.adapter.ReaderControlListener

class NBookCategoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {}

    /**
     * Every outgoing event is dropped while this is null. The click lambdas read it when a click
     * happens, so a callback set after init still receives clicks.
     */
    private var categoryCallback: ReaderControlListener? = null

    init {
        // Inflates with this view as the root, so every findViewById below searches the inflated
        // children. Both bind calls must run after this line.
        LayoutInflater.from(context).inflate(R.layout.layout_book_category, this)
        bindOngoingStatus()
        bindClickListeners()
    }

    fun setCategoryActionCallback(callback: ReaderControlListener?) {
        this.categoryCallback = callback
    }

    private fun bindOngoingStatus() {
        // bindBook later sets this view to GONE in both its branches, so this text shows only
        // until a book is bound.
        findViewById<LatoRegularTextView>(R.id.tv_book_ongoing_status)?.text =
            AppContextHolder.appContext.getString(R.string.reader_cover_on_going_status_3)
    }

    private fun bindClickListeners() {
        // The cover and the title block both lead to onBookClick. The right-hand area leads to
        // onMoreClick.
        findViewById<LinearLayout>(R.id.lv_category_right)?.setOnClickListener {
            categoryCallback?.onMoreClick()
        }
        findViewById<NPReaderCornerImgView>(R.id.imgv_book_cover)?.setOnClickListener {
            categoryCallback?.onBookClick()
        }
        findViewById<ConstraintLayout>(R.id.lv_book_category_title)?.setOnClickListener {
            categoryCallback?.onBookClick()
        }

        findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.setOnClickListener {
            categoryCallback?.onDownloadClick()
            // bookId is read at click time, so it is the id from the latest bindBook, bindChapters
            // or refreshInfo call, or -1 if none has run.
            Analytics.track(
                "download_banner", hashMapOf<String, Any>(
                    "action" to "click",
                    "book_id" to bookId,
                    "location" to "chapter_list",
                    "status" to "download_ok"
                )
            )
        }
    }

    /** 头部目录块数据 */
    fun updateCollectionList(collection: NBookCollection?, info: RBookInfo?) {
        findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.bindData(
            collection, info
        )
        // A non-empty serial list always removes the download entry: it sets the entry to GONE and
        // resets the list's bottom margin to 0.
        if (collection?.mSerialBookList?.isNotEmpty() == true) {
            hideOfflineEntry()
        }
    }

    /** 头部目录解锁状态 */
    fun updateUnlockInfo(infoCallback: BookInfoCallback?) {
        // Passes the value categoryCallback holds right now. Replacing the callback later through
        // setCategoryActionCallback does not reach the collection view unless this method is
        // called again.
        findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.setListeners(
            infoCallback, categoryCallback
        )
    }

    /** 刷新头部目录列表 */
    fun refreshCategoryList() {
        findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.toggleFold()
    }

    /** 设置头部目录是否 visible */
    fun setCategoryVisible(visible: Boolean) {
        // The two branches are mirror images, so exactly one of the collection block and
        // ll_category ends up VISIBLE.
        if (visible) {
            findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.visibility =
                VISIBLE
            findViewById<LinearLayout>(R.id.ll_category)?.visibility = GONE
        } else {
            findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.visibility =
                GONE
            findViewById<LinearLayout>(R.id.ll_category)?.visibility = VISIBLE
        }
    }

    /**
     * Created lazily by the first bindChapters call that has a non-null list. Until then, every
     * adapter?. call in this class does nothing.
     */
    private var adapter: ChapterAdapter? = null

    fun applyReadMode(readMode: ReadModeType, source: String?) {
        // Only READ_MODE_NIGHT_BLACK turns on the adapter's night mode. Every other mode is passed
        // as false.
        adapter?.setNightMode(readMode == ReadModeType.READ_MODE_NIGHT_BLACK)
        // Stored for bindChapters. When it first creates the adapter, bindChapters reads the night
        // mode from ReadSettings unless source is "book_detail".
        this.source = source
        findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.applyReadMode(
            readMode
        )
        // Both branches set colours on the same views, so switching modes back and forth fully
        // replaces the previous palette.
        if (readMode == ReadModeType.READ_MODE_NIGHT_BLACK) {
            findViewById<LinearLayout>(R.id.lv_category_content)?.setBackgroundColor(Color.parseColor("#333333"))
            findViewById<LatoBoldTextView>(R.id.tv_book_name)?.setTextColor(Color.parseColor("#e1e1e1"))
            findViewById<LatoMediumTextView>(R.id.tv_book_total_chapters)?.setTextColor(
                Color.parseColor("#e1e1e1"))

            findViewById<LatoBoldTextView>(R.id.offline_text_entry)?.setTextColor(Color.parseColor("#8D80F7"))
            findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.setBackgroundColor(
                Color.parseColor("#333333"))
            findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.setBackgroundColor(
                Color.parseColor(
                    "#2A264A"))
            findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.setBackgroundColor(
                Color.parseColor(
                    "#2A264A"))
            findViewById<AppCompatImageView>(R.id.img_next_category)?.setBackgroundResource(
                R.drawable.offline_category_next_8d80f7)
        } else {
            findViewById<LinearLayout>(R.id.lv_category_content)?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            findViewById<LatoBoldTextView>(R.id.tv_book_name)?.setTextColor(Color.parseColor("#333333"))
            findViewById<LatoMediumTextView>(R.id.tv_book_total_chapters)?.setTextColor(
                Color.parseColor(
                    "#333333"))

            findViewById<LatoBoldTextView>(R.id.offline_text_entry)?.setTextColor(Color.parseColor("#876DFF"))
            findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.setBackgroundColor(
                Color.parseColor(
                    "#FFFFFF"))
            findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.setBackgroundColor(
                Color.parseColor(
                    "#F3F0FF"))

            findViewById<AppCompatImageView>(R.id.img_next_category)?.setBackgroundResource(
                R.drawable.offline_category_next_876dff)
        }
    }

    private var source: String? = null


    /**
     * -1 means no book is bound. bindBook, bindChapters and refreshInfo overwrite it, and
     * bindChapters passes it to the adapter's selection.
     */
    private var bookId: Int = -1
    /**
     * Set only by bindBook. When it reports chapters, bindChapters uses its chapter list instead
     * of the list passed in, and updateReadProgress switches to series marking.
     */
    private var series: NBookLongSeries? = null

    /** 封面区绑定书籍信息 */
    fun bindBook(
        info: RBookInfo?,
        collection: NBookCollection?,
        longSeries: NBookLongSeries? = null,
    ) {
        // This id is provisional. The bindChapters call below replaces it with the displayed
        // book's id, which is the first serial book's id when a long series is given.
        this.bookId = info?.bookId ?: -1
        this.series = longSeries

        // A long series overrides info in the header. If both are null, the header and the chapter
        // list stay unchanged, and only the collection and download-entry steps run.
        val book = longSeries?.firstSerialBook ?: info

        book?.let {
            findViewById<LatoBoldTextView>(R.id.tv_book_name)?.text = it.bookName
            findViewById<LatoRegularTextView>(R.id.tv_book_author)?.text = it.bookAuthor

            // DiskCacheStrategy.DATA caches the fetched source data rather than decoded versions.
            // book_sample_one is shown until the load finishes.
            GlideHelper.glideWith(AppContextHolder.appContext).load(it.bookCoverUrl)
                .placeholder(R.drawable.book_sample_one).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(findViewById<NPReaderCornerImgView>(R.id.imgv_book_cover))

            bindChapters(it, it.chapterList, it.bookId ?: -1)

            // In the ongoing branch, the badge reuses tv_book_real_completed with the ongoing text
            // and background. The duration tip is set only when realSerialDuration is non-null;
            // otherwise the tip keeps whatever visibility it had before.
            if (!it.isBookComplete()) {
                // on going
                findViewById<LatoRegularTextView>(R.id.tv_book_ongoing_status)?.visibility = GONE
                findViewById<LatoRegularTextView>(R.id.tv_book_completed)?.visibility = GONE
                findViewById<LatoRegularTextView>(R.id.tv_book_real_completed)?.let {
                    it.visibility = VISIBLE
                    it.setBackgroundResource(R.drawable.shape_solid_876dff_r8)
                    it.text = (AppContextHolder.appContext.getString(R.string.reader_cover_ongoing))
                }

                it.realSerialDuration?.let { duration ->
                    findViewById<LatoRegularTextView>(R.id.tv_book_category_completed_status)?.let { statusTv ->
                        statusTv.visibility = VISIBLE
                        statusTv.text = AppContextHolder.appContext.getString( R.string.book_status_tips, duration)
                    }
                }
            } else {
                // completed
                findViewById<LatoRegularTextView>(R.id.tv_book_category_completed_status)?.visibility =
                    GONE
                findViewById<LatoRegularTextView>(R.id.tv_book_real_completed)?.visibility = GONE
                findViewById<LatoRegularTextView>(R.id.tv_book_completed)?.visibility = VISIBLE
                findViewById<LatoRegularTextView>(R.id.tv_book_ongoing_status)?.visibility = GONE
                findViewById<LatoRegularTextView>(R.id.tv_book_completed)?.text =
                    (AppContextHolder.appContext.getString(R.string.reader_cover_completed))
            }

            // A missing expireRemaining counts as 0 and passes the check. For example, isDeleted 0
            // with expireRemaining null shows the detail link and arrow, while expireRemaining -1
            // or isDeleted 1 hides both.
            val remaining = it.expireRemaining ?: 0
            if (it.isDeleted != 1 && remaining >= 0) {
                findViewById<LatoRegularTextView>(R.id.tv_book_category_detail)?.let { tv ->
                    tv.visibility = VISIBLE
                }
                findViewById<ImageView>(R.id.iv_detail_arrow)?.let { tv ->
                    tv.visibility = VISIBLE
                }
            } else {
                findViewById<LatoRegularTextView>(R.id.tv_book_category_detail)?.let { tv ->
                    tv.visibility = GONE
                }
                findViewById<ImageView>(R.id.iv_detail_arrow)?.let { tv ->
                    tv.visibility = GONE
                }
            }
        }

        // The collection block is bound to the displayed book, which is the series' first book or
        // info. A null or empty serial list skips this step and leaves the block as it was.
        collection?.mSerialBookList?.takeIf { !it.isEmpty() }?.let { list ->
            findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.bindData(
                collection, book
            )
        }

        // The entry is laid out only when chapters are locked and the current book is not.
        // showOfflineEntry does not change visibility, so an entry that is GONE stays GONE here.
        if (PurchaseState.INSTANCE.isChapterLocked(bookId) && !PurchaseState.INSTANCE.isCurrentBookLocked(bookId)) {
            // lock初始化
            showOfflineEntry()
        } else {
            //unlock
            hideOfflineEntry()
        }
    }

    /**
     * The entry's parent must give it FrameLayout.LayoutParams, and the RecyclerView's parent must
     * give it LinearLayout.LayoutParams. Otherwise the casts below throw.
     */
    private fun showOfflineEntry() {
        val params =
            findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.layoutParams as FrameLayout.LayoutParams
        // Width is copied from lv_category_content at call time, so it follows whatever that
        // view's width is at the moment of the call.
        params.width = findViewById<LinearLayout>(R.id.lv_category_content).width
        findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.setLayoutParams(params)

        val params_ =
            findViewById<RecyclerView>(R.id.rcy_book_category)?.layoutParams as LinearLayout.LayoutParams
        // Reserves 48dp under the chapter list while the entry is laid out. hideOfflineEntry
        // resets this to 0.
        params_.bottomMargin = DensityUtils.dpToPx(dp = 48f)
        findViewById<RecyclerView>(R.id.rcy_book_category)?.setLayoutParams(params_)
    }

    private fun hideOfflineEntry() {
        val params =
            findViewById<RecyclerView>(R.id.rcy_book_category)?.layoutParams as LinearLayout.LayoutParams
        params.bottomMargin = DensityUtils.dpToPx(dp = 0f)
        findViewById<RecyclerView>(R.id.rcy_book_category)?.setLayoutParams(params)

        findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.setVisibility(GONE)
    }

    /** 刷新书籍完结状态 */
    fun updateCompletedStatus(info: RBookInfo?, isCompleted: Boolean) {
        info?.let {
            if (!it.isBookComplete()) {
                // ongoing
                findViewById<LatoRegularTextView>(R.id.tv_book_ongoing_status)?.visibility = GONE
                findViewById<LatoRegularTextView>(R.id.tv_book_completed)?.visibility = GONE
                findViewById<LatoRegularTextView>(R.id.tv_book_real_completed)?.visibility =
                    VISIBLE
                findViewById<LatoRegularTextView>(R.id.tv_book_category_completed_status)?.visibility =
                    VISIBLE
            } else {
                // completed
                findViewById<LatoRegularTextView>(R.id.tv_book_real_completed)?.visibility = GONE
                findViewById<LatoRegularTextView>(R.id.tv_book_category_completed_status)?.visibility =
                    GONE
                findViewById<LatoRegularTextView>(R.id.tv_book_completed)?.visibility = VISIBLE
                findViewById<LatoRegularTextView>(R.id.tv_book_ongoing_status)?.visibility = GONE
            }
        }
    }

    /** 绑定底部目录数据（按 LongSeries/网络连载等规则处理） */
    fun bindChapters(info: RBookInfo?, chapters: List<RBookChapter>?, bookId: Int) {
        // Which list is used: series chapters take precedence. Otherwise a net-serial book is cut
        // to min(serialChapterNum, list size). For example, serial 30 of 50 chapters gives the
        // first 30, and serial 60 of 50 gives all 50. Any other book uses chapters as given.
        this.bookId = bookId
        var list = chapters
        if (series?.hasChapters() == true) {
            list = series?.longSeriesChapterList
        } else if (info?.isSerialByNet == 1) {
            val serialCount = info.serialChapterNum
            val chapterCount = info.chapterList?.size ?: 0
            list =
                if (serialCount <= chapterCount) info.chapterList?.subList(0, serialCount) else info.chapterList?.subList(
                    0, chapterCount
                )
        }
        // A null list skips everything below, including the total-chapters text.
        list?.let {
            // On the reuse path, the list is swapped and the unlock count, download entry and
            // selection are refreshed before one full notifyDataSetChanged.
            adapter?.run {
                this.chapters = it
                this@NBookCategoryView.updateUnlockCount(info)
                this@NBookCategoryView.updateOfflineEntry(info)
                setSelectedPosition(bookId)
                notifyDataSetChanged()
            } ?: run {
                adapter = ChapterAdapter(context, false, 2, null)
                this@NBookCategoryView.updateUnlockCount(info)
                this@NBookCategoryView.updateOfflineEntry(info)
                adapter?.chapters = it
                adapter?.setSelectedPosition(bookId)
                // Of this listener's methods, only onChapterUnlockRequest and isUnlockEnabled
                // forward to categoryCallback. The click and download methods do nothing here.
                adapter?.setListener(object : ReaderControlListener {
                    override fun onBookClick() {

                    }

                    override fun onMoreClick() {
                    }

                    override fun onDownloadClick() {
                    }

                    override fun onChapterUnlockRequest(bookId: Int, num: Int, vip: Boolean, type:String, discount:Int) {
                        // A positive id different from the bound bookId is handled as another
                        // book: it is recorded with setCurrentChapterIndex and sent as
                        // onChapterUnlocked. Otherwise read progress moves to num and the request
                        // goes on. The info used here is the one captured when the adapter was
                        // created, and later calls do not replace it.
                        if (bookId > 0 && bookId != this@NBookCategoryView.bookId) {
                            PurchaseState.INSTANCE.setCurrentChapterIndex(bookId)
                            categoryCallback?.onChapterUnlocked(bookId, num, vip, type, discount)
                        } else run {
                            this@NBookCategoryView.updateReadProgress(info, num)
                            categoryCallback?.onChapterUnlockRequest(bookId, num, vip, type, discount)
                        }
                    }

                    override fun isUnlockEnabled(): Boolean {
                        // Reports false when no callback is set.
                        return categoryCallback?.isUnlockEnabled() ?: false
                    }

                    override fun onChapterUnlocked(bookId: Int, num: Int, vip: Boolean, type:String, discount:Int) {

                    }
                })
                findViewById<RecyclerView>(R.id.rcy_book_category)?.layoutManager =
                    LinearLayoutManager(context)
                findViewById<RecyclerView>(R.id.rcy_book_category)?.adapter = adapter
                // source comes from applyReadMode, so that method must run before the first
                // bindChapters for "book_detail" to skip the global setting.
                if (!TextUtils.equals("book_detail", source)) {
                    adapter?.setNightMode(ReadSettings.INSTANCE.getReadMode() == ReadModeType.READ_MODE_NIGHT_BLACK)
                }
            }

            // 总章节数
            val total = if (info?.isSerialByNet == 1) {
                info.serialRealChapterNum
            } else if (series?.hasChapters() == true) {
                series?.chapterCount ?: 0
            } else {
                info?.getTotalChapterCount() ?: 0
            }

            // The total comes from serialRealChapterNum for net-serial books, then the series
            // chapterCount, then getTotalChapterCount(). A total of 0 or 1 shows the plain label,
            // while 12 shows the counted string with 12.
            findViewById<LatoMediumTextView>(R.id.tv_book_total_chapters)?.text = (if (total <= 1) {
                AppContextHolder.appContext.getString(R.string.book_chapters)
            } else {
                AppContextHolder.appContext.getString(R.string.book_total_chapters, total)
            })
        }
    }

    /** 刷新底部目录 */
    fun refreshInfo(info: RBookInfo?) {
        // Refreshes unlock and entry state on the current adapter list without rebuilding it, then
        // asks the collection block to refresh its chapters.
        this.bookId = info?.bookId ?: -1
        updateUnlockCount(info)
        updateOfflineEntry(info)
        adapter?.notifyDataSetChanged()
        findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.refreshChapters()
    }

    /** 更新阅读游标 */
    fun updateReadProgress(info: RBookInfo?, chapterNum: Int) {
        // chapterNum must be in 0..size inclusive. Outside that range, the list is left untouched,
        // but the collection block is still updated at the end.
        adapter?.chapters?.let { list ->
            if (chapterNum >= 0 && chapterNum <= list.size) {
                var scrollPosition = -1
                var selectedBookIndex = -1

                // In series mode, the scroll target is readChapterCount - 1, clamped to 0 (a count
                // of 0 scrolls to 0). selectedBookIndex is the bound book's position in the
                // series, or -1.
                series?.let {
                    it.updateReadChapterCount(info?.bookId ?: -1, chapterNum)
                    scrollPosition = it.readChapterCount - 1
                    if (scrollPosition < 0) scrollPosition = 0
                    selectedBookIndex = it.indexOfBookId(info?.bookId ?: -1)
                }

                for (i in list.indices) {
                    val item = list[i]
                    // Series items compare longSeriesBookIndex - 1 with selectedBookIndex. For
                    // example, with selectedBookIndex 1 and chapterNum 5: items of book index 1
                    // are read, book index 2 items before chapter 5 are read, chapter 5 of the
                    // bound book is selected, and book index 3 is unread.
                    if (item.bookId > 0 && series != null) {
                        if (item.displayChapterNum == chapterNum && info?.bookId == item.bookId) {
                            item.isHadSelected = true
                        } else if (item.longSeriesBookIndex - 1 < selectedBookIndex && selectedBookIndex >= 0) {
                            item.isHadRead = true
                            item.isHadSelected = false
                        } else if (item.displayChapterNum < chapterNum && item.longSeriesBookIndex - 1 == selectedBookIndex && selectedBookIndex >= 0) {
                            item.isHadRead = true
                            item.isHadSelected = false
                        } else {
                            item.isHadRead = false
                            item.isHadSelected = false
                        }
                    } else {
                        // Outside series mode, chapters before chapterNum are read, the matching
                        // one is selected and becomes the scroll target, and later ones are
                        // cleared. The selected item's isHadRead is left as it was.
                        if (item.displayChapterNum == chapterNum) {
                            item.isHadSelected = true
                            scrollPosition = i
                        } else if (item.displayChapterNum < chapterNum) {
                            item.isHadRead = true
                            item.isHadSelected = false
                        } else {
                            item.isHadRead = false
                            item.isHadSelected = false
                        }
                    }
                }

                updateUnlockCount(info)
                updateOfflineEntry(info)

                // Guards against the -1 default and stale positions. If no item matched, the list
                // does not scroll.
                if (scrollPosition >= 0 && scrollPosition < (adapter?.chapters?.size ?: 0)) {
                    findViewById<RecyclerView>(R.id.rcy_book_category)?.scrollToPosition(
                        scrollPosition
                    )
                }

                adapter?.notifyDataSetChanged()
            }
        }

        // Runs even when the adapter is missing or chapterNum is out of range.
        findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.setCurrentChapter(chapterNum)
    }

    /**
     * isRealSerial takes precedence and uses chapterCount, with null as 0. Net-serial books use
     * serialChapterNum. Any other book leaves the page index untouched.
     */
    private fun updateUnlockCount(info: RBookInfo?) {
        if (info?.isRealSerial == 1) {
            adapter?.setPageIndex(info.chapterCount ?: 0)
        } else if (info?.isSerialByNet == 1) {
            adapter?.setPageIndex(info.serialChapterNum)
        }
    }

    fun showDownloadBanner(info: RBookInfo?) {
        // Only sends the show event and changes no view. The condition reads info.bookId, but the
        // event reports the bookId field.
        if (PurchaseState.INSTANCE.isChapterLocked(info?.bookId) && !PurchaseState.INSTANCE.isBookLocked(info)) {
            Analytics.track(
                "download_banner", hashMapOf<String, Any>(
                    "action" to "show",
                    "book_id" to bookId,
                    "location" to "chapter_list",
                    "status" to "download_ok"
                )
            )
        }
    }

    /**
     * Acts only while chapters are locked. A VISIBLE entry is hidden once the book becomes locked,
     * and a GONE entry is shown and laid out while the book is not locked. An INVISIBLE entry
     * matches neither branch and stays as it is.
     */
    fun updateOfflineEntry(info: RBookInfo?) {
        if (PurchaseState.INSTANCE.isChapterLocked(info?.bookId)) {
            if (findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.visibility == VISIBLE) {
                if (PurchaseState.INSTANCE.isBookLocked(info)) {
                    hideOfflineEntry()
                }
            } else {
                if (!PurchaseState.INSTANCE.isBookLocked(info) && findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.visibility == GONE) {
                    findViewById<ConstraintLayout>(R.id.off_line_read_entry_view)?.setVisibility(
                        VISIBLE
                    )
                    this.showOfflineEntry()
                }
            }
        }
    }

    /** 隐藏封面与标题，仅显示简化的顶部信息 */
    fun setBookTitleCoverGone() {
        // Hiding the cover and title also removes their onBookClick targets.
        findViewById<NPReaderCornerImgView>(R.id.imgv_book_cover)?.visibility = GONE
        findViewById<ConstraintLayout>(R.id.lv_book_category_title)?.visibility = GONE
        val params =
            findViewById<LatoMediumTextView>(R.id.tv_book_total_chapters)?.layoutParams as RelativeLayout.LayoutParams//LayoutParams 注意这个包的所属

        // The total-chapters text takes the header's place with a 47dp top margin and 14sp text.
        // Its parent must supply RelativeLayout.LayoutParams, or the cast throws.
        params.topMargin = DensityUtils.dpToPx(dp = 47f)
        findViewById<LatoMediumTextView>(R.id.tv_book_total_chapters)?.setLayoutParams(params)
        findViewById<LatoMediumTextView>(R.id.tv_book_total_chapters)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    /** 清理资源与监听器 */
    fun clear() {
        // After this call, events are dropped until a new callback is set. The adapter is kept,
        // but its listener is now null, and the bindChapters reuse path does not attach a new one.
        findViewById<LinearLayout>(R.id.lv_category_content)?.clearAnimation()
        categoryCallback = null
        adapter?.setListener(null)
        findViewById<NBookCollectionCategoryView>(R.id.view_book_list_category)?.clearListener()
    }

}
