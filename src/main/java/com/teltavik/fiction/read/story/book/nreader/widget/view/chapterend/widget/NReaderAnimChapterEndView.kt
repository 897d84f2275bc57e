/*
 * Builds the reader's end-of-chapter area: a FrameLayout inflated from a layout holding an unlock
 * panel, a chapter review view, a question view, an ad-free card and a find-in-library label.
 * Construction inflates the layout, applies the globally stored read mode, then wires each child's
 * callbacks so they forward to one ChapterEndActionListener and send analytics events.
 * setChapterEndByAnimType stores the chapter state in fields and decides which children are shown,
 * and refreshChapterEnd replays it from those fields. The listener is attached separately and may
 * be null, so every forward is null-safe, and setOnChapterNotEnd hides the view and drops it.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.discover.adapter.ScreenEventTracker
import app.discover.adapter.ChapterAdCallback
import app.discover.adapter.CommentEventReporter
import app.discover.adapter.AppLogger
import app.discover.adapter.RCoinManager
import app.discover.adapter.ReadModeType
import app.discover.adapter.ReadRewardManager
import app.discover.adapter.ReadSettings
import app.discover.adapter.ReaderPageItem
import app.discover.adapter.ReaderStateCallback
import app.discover.adapter.ReaderStyle
import app.discover.adapter.RewardEventReporter
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf
import com.teltavik.fiction.read.story.book.nreader.R

/**
 * 章节末尾视图
 */
class NReaderAnimChapterEndView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * bookId and chapterId stay -1 until setChapterEndByAnimType runs, so events fired before then
     * report -1, and reportRate leaves chapter_id out while it is -1.
     */
    private var bookId = -1
    private var chapterId = -1
    private var isLocked = false
    private var isAdFree = false
    private var freeReadable = false
    private var chapterBean: ReaderPageItem? = null
    private var actionListener: ChapterEndActionListener? = null
    private var unlockAllowed = false
    private var chapterSource: String? = null
    private var questionId: Long = 0
    /**
     * Kept up to date by applyReadMode, and read by setChapterEndByAnimType to pass a dark flag to
     * the unlock view; only READ_MODE_NIGHT_BLACK counts as dark.
     */
    private var readMode: ReadModeType? = ReadModeType.READ_MODE_DAY_WHITE

    /**
     * Inflation must come first because both following steps look children up with findViewById.
     * The listener is still null here, so the handlers read actionListener when they fire, not
     * when they are bound.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_book_reader_anim_chapter_end_view, this)
        applyConfigReadMode()
        bindChildViews()
    }

    fun setReaderChapterEndActionListener(listener: ChapterEndActionListener?) {
        this.actionListener = listener
    }

    private fun applyConfigReadMode() {
        applyReadMode(ReadSettings.INSTANCE.readMode)
    }

    private fun bindChildViews() {
        // The root click handler is attached only when the reader style is not horizontal slide
        // paging. The style is read once at construction, so a later style change neither adds nor
        // removes it.
        if (ReadSettings.INSTANCE.readerStyle != ReaderStyle.READER_STYLE_HORIZONTAL_SLIDE_PAGE) {
            val rootView: LinearLayout? = findViewById(R.id.view_chapter_end_root)
            rootView?.setOnClickListener(View.OnClickListener { actionListener?.onRootClick() })
        }

        val unlockChapterView: NPUnlockChapterView? = findViewById(R.id.cl_unlock_chapter)
        // Adapts the unlock view's callbacks to listener methods with other names:
        // onChapterUnlocked goes to onUnlockClick, onChapterLocked to onUnlockSourceEvent,
        // onAdLoaded to onH5Open and onAdShown to onUnlockTypeClick.
        unlockChapterView?.setListener(object : ChapterAdCallback {
            override fun onChapterUnlocked(unlockType: String?, buttonParams: Int?) {
                actionListener?.onUnlockClick(unlockType, buttonParams)
            }

            override fun onChapterLocked(source: String, buttonParams: Int?) {
                actionListener?.onUnlockSourceEvent(source, buttonParams)
            }

            override fun onAdLoaded(clickType: String?, h5Url: String) {
                actionListener?.onH5Open(clickType, h5Url)
            }

            override fun onAdShown(source: String, unlockType: String, clickValue: Int?, unlockConf: RBookChapterCreativeConf?) {
                actionListener?.onUnlockTypeClick(source, unlockType, clickValue, unlockConf)
            }

            override fun onChapterUnlockWithConf(chapterId: String?, orderBy: Int?, conf: RBookChapterCreativeConf?) {
                // This callback is not forwarded to the listener; it runs the default
                // implementation held in ChapterAdCallback.ChapterAdDefaults.
                ChapterAdCallback.ChapterAdDefaults.onChapterUnlockWithConf(this, chapterId, orderBy, conf)
            }
        })

        val reviewView: NPChapterReviewView? = findViewById(R.id.np_chapter_review_view)
        // A comment click first records a reader_rate event with action click_comment, then tells
        // the listener the comment action is done, then sends the chapter-end comment click event
        // with no detail label.
        reviewView?.setCommentClickListener {
            reportRate("click_comment")
            actionListener?.onCommentActionDone(false)
            CommentEventReporter.getLazyInstance().value.trackChapterEndComment("click", bookId, chapterId, null)
        }
        // Each known action type maps to its own tracking label; an unrecognised type sends no
        // tracking event.
        reviewView?.setActionListener { type, value, readingMode ->
            if (TextUtils.equals(type, "user_comment_like")) {
                CommentEventReporter.getLazyInstance().value.trackChapterEndComment("click", bookId, chapterId, "like")
            } else if (TextUtils.equals(type, "user_comment_reply")) {
                CommentEventReporter.getLazyInstance().value.trackChapterEndComment("click", bookId, chapterId, "reply comment")
            } else if (TextUtils.equals(type, "add_user_comment")) {
                CommentEventReporter.getLazyInstance().value.trackChapterEndComment("click", bookId, chapterId, "add a comment")
            } else if (TextUtils.equals(type, "comment_content")) {
                CommentEventReporter.getLazyInstance().value.trackChapterEndComment("click", bookId, chapterId, "user comment")
            } else if (TextUtils.equals(type, "view_all")) {
                CommentEventReporter.getLazyInstance().value.trackChapterEndComment("click", bookId, chapterId, "all comment")
            }

            // view_all and comment_content are closed through onCommentActionDone(false); every
            // other type, unknown ones included, reaches onCommentClick with the review view's raw
            // type, value and reading mode.
            if (TextUtils.equals(type, "view_all") || TextUtils.equals(type, "comment_content")) {
                actionListener?.onCommentActionDone(false)
            } else {
                actionListener?.onCommentClick(type, value, readingMode)
            }
        }

        val adFreeCardView: NPFreeAdCardView? = findViewById(R.id.np_free_ad_card)
        // Each of the four card callbacks sends its own trigger string to the listener and an
        // ad-free banner click event, labelled "more", empty, or the redeem SKU id.
        adFreeCardView?.setAdCallback(object : ReaderStateCallback {
            override fun onShow() {
                actionListener?.onActionClick("chapter_end_reward_find_more")
                RewardEventReporter.INSTANCE.trackAdFreeBanner("click", bookId, chapterId, "more")
            }

            override fun onDismiss() {
                actionListener?.onActionClick("task_progress")
                RewardEventReporter.INSTANCE.trackAdFreeBanner("click", bookId, chapterId, "")
            }

            override fun onCancel() {
                actionListener?.onActionClick("chapter_end_ad_free_card_redeem")
                // findAffordableRedeem may return null; both events then carry an empty SKU id.
                val affordableRedeem = ReadRewardManager.getInstance().findAffordableRedeem()
                val skuId = affordableRedeem?.redeemSkuId ?: ""
                RewardEventReporter.INSTANCE.trackAdFreeBanner("click", bookId, chapterId, skuId)
                val redeemSkuId = affordableRedeem?.redeemSkuId ?: ""
                RewardEventReporter.INSTANCE.trackRedeemAdFreePopup("click", "ad_free_banner_recommend", redeemSkuId, null, "click_to_comfirm", null, null)
            }

            override fun onHide() {
                actionListener?.onActionClick("ad_free_banner")
                RewardEventReporter.INSTANCE.trackAdFreeBanner("click", bookId, chapterId, "")
            }
        })
    }

    /**
     * All arguments are stored before any view work so that refreshChapterEnd can replay this call
     * with the same values.
     */
    fun setChapterEndByAnimType(bookId: Int, chapterId: Int, questionId: Long, isLocked: Boolean = false, isAdFree: Boolean = false, freeReadable: Boolean = false, chapterBean: ReaderPageItem?, unlockAllowed: Boolean, chapterSource: String?) {
        this.bookId = bookId
        this.chapterId = chapterId
        this.questionId = questionId
        this.isLocked = isLocked
        this.isAdFree = isAdFree
        this.freeReadable = freeReadable
        this.chapterBean = chapterBean
        this.unlockAllowed = unlockAllowed
        this.chapterSource = chapterSource
        // A reward-task chapter shows only the find-in-library label and hides the other four
        // children; this branch sends no show events.
        if (chapterBean != null && chapterBean.isChapterRewardTask) {
            findViewById<View>(R.id.tv_book_find_in_library)?.setVisibility(View.VISIBLE)
            findViewById<View>(R.id.np_chapter_review_view)?.setVisibility(View.GONE)
            findViewById<View>(R.id.np_question)?.setVisibility(View.GONE)
            findViewById<View>(R.id.cl_unlock_chapter)?.setVisibility(View.GONE)
            findViewById<View>(R.id.np_free_ad_card)?.setVisibility(View.GONE)
            val findInLibraryTxt: LatoRegularTextView? = findViewById(R.id.tv_book_find_in_library)
            findInLibraryTxt?.setText(context.getString(R.string.reader_book_find_in_library))
        } else {
            findViewById<View>(R.id.tv_book_find_in_library)?.setVisibility(View.GONE)
            var canUnlockSeries = false
            // canUnlockSeries is true only when unlocking is allowed and the chapter has a next
            // long-series book. For example, unlockAllowed = false gives false whatever
            // chapterBean holds.
            if (unlockAllowed) {
                canUnlockSeries = if (chapterBean != null) chapterBean.longSeriesNextBook != null else false
            }
            findViewById<NPUnlockChapterView>(R.id.cl_unlock_chapter)?.setVisibility(View.VISIBLE)
            // The ad-free card is shown exactly when isAdFree is false.
            findViewById<NPFreeAdCardView>(R.id.np_free_ad_card)?.setVisibility(if (isAdFree) View.GONE else View.VISIBLE)
            val unlockView: NPUnlockChapterView? = findViewById(R.id.cl_unlock_chapter)
            var unlockConf: NPUnlockConf? = null
            if (chapterBean != null) {
                unlockConf = chapterBean.chapterEndLockConf
            }
            // Uses the readMode field, so a mode change through applyReadMode reaches the unlock
            // view only on the next call to this method or refreshChapterEnd.
            val isDarkMode: Boolean = readMode === ReadModeType.READ_MODE_NIGHT_BLACK
            unlockView?.bindData("source_chapter_end", unlockConf, isLocked, isAdFree, bookId, chapterId, canUnlockSeries, this.chapterSource, isDarkMode)
            val reviewView: NPChapterReviewView? = findViewById(R.id.np_chapter_review_view)
            // A null chapterBean shows a review count of 0.
            reviewView?.showReviews(chapterBean?.reviewNum ?: 0)
            AppLogger.log("PREMIUM_AD_COUNT", "count = " + RCoinManager.get().getUnlockAdWatchCount())
            val questionView: NPQuestionView? = findViewById(R.id.np_question)
            questionView?.showQuestionView(questionId)
            // The banner show event is sent only when the chapter is not ad-free and the card
            // ended up visible.
            if (!isAdFree && findViewById<View>(R.id.np_free_ad_card)?.getVisibility() == View.VISIBLE) {
                RewardEventReporter.INSTANCE.trackAdFreeBanner("show", this.bookId, this.chapterId, "")
            }
            // This branch never sets the question view's visibility itself, so the show_comment
            // event depends on what showQuestionView or an earlier reward-task call left behind.
            if (findViewById<View>(R.id.np_question)?.getVisibility() == View.VISIBLE) {
                reportRate("show_comment")
            }
            // The comment show event is sent on every non-reward call, including each replay by
            // refreshChapterEnd.
            CommentEventReporter.getLazyInstance().value.trackChapterEndComment("show", bookId, chapterId, null)
        }
    }

    /**
     * After this, child callbacks still send their analytics events but forward nothing until
     * setReaderChapterEndActionListener is called again.
     */
    fun setOnChapterNotEnd() {
        setVisibility(View.GONE)
        actionListener = null
    }

    /**
     * Sends a reader_rate event with fixed source reader_chapter_end and status "1", adding
     * chapter_id only once a real chapter id has been stored.
     */
    private fun reportRate(triggerPoint: String) {
        val hashMap = HashMap<String, Any?>()
        hashMap.put("action", triggerPoint)
        hashMap.put("book_id", bookId)
        hashMap.put("source", "reader_chapter_end")
        hashMap.put("status", "1")
        if (this.chapterId != -1) {
            hashMap.put("chapter_id", this.chapterId)
        }
        ScreenEventTracker.track("reader_rate", hashMap)
    }

    /**
     * Pushes the mode to the review view, question view and ad-free card; the unlock view only
     * gets the dark flag on the next data bind.
     */
    fun applyReadMode(mode: ReadModeType) {
        this.readMode = mode
        val reviewView: NPChapterReviewView? = findViewById(R.id.np_chapter_review_view)
        reviewView?.setReadingMode(mode)
        val questionView: NPQuestionView? = findViewById(R.id.np_question)
        questionView?.applyReadingMode(mode)
        val freeAdCardView: NPFreeAdCardView? = findViewById(R.id.np_free_ad_card)
        freeAdCardView?.applyReadingMode(mode)
    }

    /**
     * Hides the soft keyboard using this view's window token.
     */
    fun hideKeyboard() {
        val manager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(getWindowToken(), 0)
    }

    /**
     * Only the count is passed on to the review view.
     */
    fun setReviewCount(reviewCount: Int, comments: List<NPChapterReviews>? = null) {
        val reviewView: NPChapterReviewView? = findViewById(R.id.np_chapter_review_view)
        reviewView?.showReviews(reviewCount)
    }

    /**
     * Before the first setChapterEndByAnimType call this replays the defaults: ids of -1, a null
     * chapter and all flags false.
     */
    fun refreshChapterEnd() {
        setChapterEndByAnimType(bookId, chapterId, questionId, isLocked, isAdFree, freeReadable, chapterBean, unlockAllowed, chapterSource)
    }

    /**
     * Asks the unlock view to update its own state without rebinding any data or changing
     * visibility.
     */
    fun refreshUnlockView() {
        val unlockView: NPUnlockChapterView? = findViewById(R.id.cl_unlock_chapter)
        unlockView?.updateUnlockState()
    }

    fun release() {}

    /**
     * Implemented by the host to receive the end-of-chapter actions; every call reaches it through
     * the nullable actionListener field.
     */
    interface ChapterEndActionListener {
        fun onUnlockSourceEvent(triggerPoint: String, params: Int?)

        fun onActionClick(triggerPoint: String)

        fun onUnlockClick(triggerPoint: String?, params: Int?)

        /**
         * Receives the ad's click type first and the H5 URL second, as passed by the unlock view's
         * onAdLoaded.
         */
        fun onH5Open(publicRuntimeParams: String?, triggerPoint: String)

        fun onUnlockTypeClick(triggerPoint: String, unlockType: String, sceneParams: Int?, unlockConf: RBookChapterCreativeConf?)

        /**
         * Receives the review view's raw action type, value and reading mode for any action other
         * than view_all and comment_content.
         */
        fun onCommentClick(triggerPoint: String, settingParams: Int, readerActivity: Int)

        fun onCommentActionDone(unlockType: Boolean)

        fun onRootClick()
    }

    companion object
}
