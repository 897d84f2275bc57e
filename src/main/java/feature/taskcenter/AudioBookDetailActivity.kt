/*
 * Shows the detail page for one audiobook and hands off to the audiobook player. The companion
 * start puts the id, name, cover, source, rec id and module name into intent extras. restoreState
 * rebuilds a placeholder NPAudioBook from those extras, gives the id to the presenter and asks it
 * to load. The presenter answers through onBookRecordLoaded and onBookLoaded, which fill the
 * views, and through onShelfAdded. The book, bookRecord and lastChapterId fields are shared by
 * these callbacks and by the click handlers set in initData, which start playback, open the
 * chapter drawer or add the book to the library.
 */
package feature.taskcenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.audiobook.NPAudioBookActivity
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import com.teltavik.fiction.read.story.book.main.view.widget.VerticalObservedScrollView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo
import com.teltavik.fiction.read.story.book.nreader.widget.view.NAudioBookCategoryView
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView
import com.teltavik.fiction.read.story.book.nreader.widget.view.animreader.NReaderRecommendInfoView
import com.teltavik.fiction.read.story.book.widget.NPRecommendDetailDialog
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.discover.adapter.AudioBookDetailContract
import app.discover.adapter.AudioBookDetailPresenter
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import jp.wasabeef.glide.transformations.BlurTransformation
import app.discover.adapter.BookDetailUtils
import app.discover.adapter.DensityUtils
import app.discover.adapter.DeviceUtils
import app.discover.adapter.FontCache
import app.discover.adapter.FormatUtils
import app.discover.adapter.GlideHelper
import app.discover.adapter.MessageToaster
import app.discover.adapter.PageChangeListener
import app.discover.adapter.PopupMenus
import app.discover.adapter.ReaderChapterManager
import app.discover.adapter.ReadModeType
import app.discover.adapter.ReaderStateListener
import app.discover.adapter.ResourceUtils
import app.discover.adapter.TagAdapter

class AudioBookDetailActivity : BaseMvpActivity<BasePresenter<BaseView>>(), AudioBookDetailContract.View {
    /**
     * Starts as the placeholder built in restoreState from intent extras (id, name, cover only)
     * and is replaced by the full book in onBookLoaded; every view binder reads from this field.
     */
    private var book: NPAudioBook? = null
    /**
     * Holds the last non-null record delivered by onBookRecordLoaded; its isOnShelf decides the
     * shelf button state and is set true by onShelfAdded when it reports with showToast true.
     */
    private var bookRecord: NPAudioBookRecord? = null
    /**
     * Set inside the posted measurement in bindSynopsis and passed to every toggleAudioSynopsis
     * call, so a toggle before that measurement runs sees false.
     */
    private var synopsisOverflow = false
    /**
     * Holds whatever the last toggleAudioSynopsis call returned and is fed back into the next
     * call.
     */
    private var synopsisExpanded = false
    private var tagAdapter: TagAdapter? = null
    private var source: String = ""
    /**
     * recTuId and moduleName come from the intent (empty when absent) and go into every
     * reportRecAction call; recTuId is also passed to the player.
     */
    private var recTuId = ""
    private var moduleName = ""
    /**
     * -1 means no chapter is known; set from the record's lastPlayChapter when a completed record
     * arrives, then used by onBookLoaded to highlight that chapter in the chapter list.
     */
    private var lastChapterId = -1
    override fun createPresenter(): AudioBookDetailPresenter {
        return AudioBookDetailPresenter()
    }

    /**
     * When isCompleted is true, shows the loading overlay and asks the presenter for a fresh book
     * using the current book and this record; that result comes back through onBookLoaded, which
     * hides the overlay again. A null record never replaces an earlier one.
     */
    override fun onBookRecordLoaded(book: NPAudioBookRecord?, isCompleted: Boolean) {
        if (isCompleted) {
            findViewById<NFullLoadingView>(R.id.view_book_loading)?.showLoading()
            (getPresenter() as? AudioBookDetailPresenter)?.refreshBook(this.book, book)
            lastChapterId = book?.lastPlayChapter ?: -1
        }
        if (book != null) {
            this.bookRecord = book
        }
        // The button reads "continue" only for a non-null record with a positive lastRecordTime; a
        // null record or a time of 0 gives "start".
        if (book != null && book.lastRecordTime > 0) findViewById<LatoBoldTextView>(R.id.tv_start_playing)
            ?.text = getString(
            R.string.continue_playing
        )
        else findViewById<LatoBoldTextView>(R.id.tv_start_playing)?.text = getString(R.string.start_playing)
        // Passing false means the button shows "added" only if the stored record already says the
        // book is on the shelf.
        updateShelfStatus(false)
    }

    override fun onBookLoaded(book: NPAudioBook?, bookRecord: NPAudioBookRecord?) {
        // The overlay is hidden on both outcomes, so a failed load never leaves the spinner up.
        findViewById<NFullLoadingView>(R.id.view_book_loading)?.hideLoading()
        // A null book switches to the network-error view, whose try-again button in initData
        // repeats the refresh.
        if (book == null) {
            findViewById<View>(R.id.view_net_error)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.root_container)?.visibility = View.GONE
        } else {
            findViewById<View>(R.id.view_net_error)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.root_container)?.visibility = View.VISIBLE

            this.book = book
            // Sends a detail_show event on each successful load, with the book id as a string.
            ReaderChapterManager.getInstance().reportRecAction(
            recTuId, book.bookId.toString(), "audio_book_detail", "detail_show", false, 0L, 0L, 0L, moduleName,
            null, null, null, null, null, null, -1, -1, false, -1, null
        )
            // initViews must run after this.book is assigned, since every binder it calls reads
            // that field.
            initViews()
            findViewById<NAudioBookCategoryView>(R.id.view_book_chapter)?.bindBook(book)
            // bindBook comes first so the chapter view has the book's chapters when selectChapter
            // runs; with -1 there is no stored last chapter.
            findViewById<NAudioBookCategoryView>(R.id.view_book_chapter)?.selectChapter(lastChapterId)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // A missing id gives -1, which is still stored on the placeholder book and handed to the
        // presenter.
        val bookId = this.intent.getIntExtra("READER_BOOK_ID", -1)
        val bookName =
            this.intent.getStringExtra("READER_BOOK_NAME")
        val bookCover =
            this.intent.getStringExtra("READER_BOOK_COVER_URL")
        this.book = NPAudioBook(bookId, bookName = bookName, bookCoverUrl = bookCover)
        (getPresenter() as? AudioBookDetailPresenter)?.bookId = bookId
        // Each optional extra is read only when present; a missing or null value leaves the field
        // as an empty string.
        if (intent.hasExtra("READER_BOOK_SOURCE")) {
            source = intent.getStringExtra("READER_BOOK_SOURCE") ?: ""
        }
        if (intent.hasExtra("READER_BOOK_REC_TU_ID")) {
            recTuId = intent.getStringExtra("READER_BOOK_REC_TU_ID") ?: ""
        }
        if (intent.hasExtra("READER_BOOK_MODULE_NAME")) {
            moduleName = intent.getStringExtra("READER_BOOK_MODULE_NAME") ?: ""
        }

        (getPresenter() as? AudioBookDetailPresenter)?.loadBookDetail(true)
    }

    override fun initData() {
        // Retry takes the same route as a completed record load: show the overlay, then
        // refreshBook with the current book and record.
        findViewById<LatoRegularTextView>(R.id.tv_try_again)?.setOnClickListener {
            findViewById<NFullLoadingView>(R.id.view_book_loading)?.showLoading()
            (getPresenter() as? AudioBookDetailPresenter)?.refreshBook(this@AudioBookDetailActivity.book, bookRecord)
        }
        val synopsisMoreButton = findViewById<AppCompatImageView>(R.id.tv_synopsis_more)
        // The arrow and the synopsis text both run the same toggle, so tapping either flips the
        // expanded state.
        synopsisMoreButton?.setOnClickListener {
            synopsisExpanded = BookDetailUtils.INSTANCE.toggleAudioSynopsis(
                book, findViewById<LatoRegularTextView>(R.id.tv_synopsis_content),
                findViewById<AppCompatImageView>(R.id.tv_synopsis_more),
                findViewById<LatoRegularTextView>(R.id.tv_synopsis_temp_content),
                synopsisExpanded, synopsisOverflow
            )
        }
        val synopsisContentView = findViewById<LatoRegularTextView>(R.id.tv_synopsis_content)
        synopsisContentView?.setOnClickListener {
            synopsisExpanded = BookDetailUtils.INSTANCE.toggleAudioSynopsis(
                book, findViewById<LatoRegularTextView>(R.id.tv_synopsis_content),
                findViewById<AppCompatImageView>(R.id.tv_synopsis_more),
                findViewById<LatoRegularTextView>(R.id.tv_synopsis_temp_content),
                synopsisExpanded, synopsisOverflow
            )
        }
        // Setting a click listener makes the overlay clickable, so while it is shown it consumes
        // taps and the views beneath cannot be pressed.
        findViewById<NFullLoadingView>(R.id.view_book_loading)?.setOnClickListener { }
        findViewById<ConstraintLayout>(R.id.view_chapter_list)?.setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout)?.openDrawer(GravityCompat.START)
        }
        // Same idea for the chapter view inside the drawer: taps on its empty areas are consumed
        // instead of reaching the content behind it.
        findViewById<NAudioBookCategoryView>(R.id.view_book_chapter)?.setOnClickListener { }
        findViewById<NAudioBookCategoryView>(R.id.view_book_chapter)?.setCategoryActionCallback(
            object : PageChangeListener {
                // Choosing a chapter closes the drawer and starts the player at that chapter id.
                override fun onPageChanged(columnIndex: Int, chapterId: Int, isNext: Boolean) {
                    findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawers()
                    startReading(chapterId)
                }
            })
        findViewById<LinearLayoutCompat>(R.id.rv_enter_reading)?.setOnClickListener {
            // The main play button passes no chapter, so chapterId reaches the player as null.
            startReading()
        }
        findViewById<RelativeLayout>(R.id.view_book_add_to_lib)?.setOnClickListener(View.OnClickListener {
            // Does nothing once the record says the book is on the shelf. When offline, shows a
            // network-error snackbar offset by 70 dp and returns before the presenter is called.
            // Otherwise it calls addToLibrary, whose result arrives in onShelfAdded.
            if (bookRecord?.isOnShelf != true) {
                if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
                    findViewById<ConstraintLayout>(R.id.root_detail)?.let { root ->
                        MessageToaster.showSnackbar(
                            root,
                            resources.getString(R.string.readict_network_error),
                            DensityUtils.dp(this, 70f),
                            false, false, "",
                            null
                        )
                    }
                    return@OnClickListener
                }
                onError("")
                (getPresenter() as? AudioBookDetailPresenter)?.addToLibrary(book)
            }
        })
        val scrollView: VerticalObservedScrollView? =
            findViewById<VerticalObservedScrollView>(R.id.scroll_book_intro)
        scrollView?.setOnScrollListener(object : VerticalObservedScrollView.OnScrollListener {
            override fun onScrolled(scrollY: Int) {
                // For any scroll offset up to 39 dp in pixels, including negative values, the top
                // bar is hidden; past it the bar shows. For example, at 3x density the limit is
                // about 117 px, so a scrollY of 100 hides the bar and 150 shows it. The end tool
                // icon is only ever made visible here.
                if (scrollY <= 0 || scrollY <= DensityUtils.dp(
                        this@AudioBookDetailActivity,
                        39f
                    )
                ) {
                    findViewById<RelativeLayout>(R.id.rl_book_top_bar)?.visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(R.id.rl_book_top_bar)?.visibility = View.VISIBLE
                    getEndToolIcon()?.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun startReading(chapterId: Int? = null) {
        // The click event is reported before the null check, so it is sent even when book is null,
        // in which case the id string is "null".
        ReaderChapterManager.getInstance().reportRecAction(
            recTuId, book?.bookId.toString(), "audio_book_detail", "detail_click_start", false, 0L, 0L, 0L, moduleName,
            null, null, null, null, null, null, -1, -1, false, -1, null
        )
        val book = book ?: return
        NPAudioBookActivity.start(
            this,
            book.bookId,
            recTuId = recTuId,
            chapterId = chapterId
        )
        // Playback and this page are not both kept: closeActivity is called right after the player
        // is started.
        this.closeActivity()
    }

    private fun bindStats() {
        findViewById<LinearLayout>(R.id.view_book_detail_rate)?.visibility = View.VISIBLE
        val playCount = book?.playPv
        val userPlaysView = findViewById<DDinExpBoldTextView>(R.id.tv_user_plays)
        // Counts above 1000 use unit strings. For example, 2,500,000 gives 2.5 with the million
        // string, and 45,000 gives 45.0 with the thousand string, each formatted by
        // FormatUtils.formatDouble. A count of exactly 1000 or less is shown as the raw number.
        if (playCount != null && playCount.toInt() > 1000) {
            if (playCount >= 1000000L) {
                val value = playCount / 1000000.0
                userPlaysView?.text = getString(
                    R.string.discovery_book_read_count_munit, FormatUtils.formatDouble(
                        value
                    )
                )
            } else {
                val value = playCount / 1000.0
                userPlaysView?.text = getString(
                    R.string.discovery_book_read_count_kunit, FormatUtils.formatDouble(
                        value
                    )
                )
            }
        } else {
            userPlaysView?.text = playCount.toString()
        }
        findViewById<DDinBoldTextView>(R.id.tv_book_score)?.text = book?.rating
        findViewById<LatoRegularTextView>(R.id.tv_support_us_2)?.text =
            getString(R.string.surpass_books, book?.surpass, "%")
        findViewById<LatoRegularTextView>(R.id.tv_support_us_2)?.visibility =
            if ((book?.surpass ?: 0) > 0) View.VISIBLE else View.GONE
        val duration = book?.duration ?: 0L
        findViewById<DDinExpBoldTextView>(R.id.tv_duration)?.text =
            FormatUtils.formatDuration(duration)
        // Falls back to 4.8 stars when rating is null or cannot be parsed as a float; a parse
        // exception is caught and only printed.
        var score = 4.8f
        try {
            score = book?.rating?.toFloat() ?: 4.8f
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<StarBarView>(R.id.starbar_view)?.setStarMark(score)
    }

    private fun initViews() {
        // The recommendation block shows only when the book carries recommend info; tapping a
        // recommendation inside it opens showRecommendDialog.
        if (book?.bookRecommendInfo == null) {
            findViewById<NReaderRecommendInfoView>(R.id.view_book_recommend_info_old)?.setVisibility(
                View.GONE
            )
        } else {
            book?.bookRecommendInfo?.let { info ->
                findViewById<NReaderRecommendInfoView>(R.id.view_book_recommend_info_old)?.setVisibility(
                    View.VISIBLE
                )
                findViewById<NReaderRecommendInfoView>(R.id.view_book_recommend_info_old)?.bind(
                    info, false, false, "audio_book_detail", ReadModeType.READ_MODE_DAY_WHITE,
                    book?.bookId ?: -1,
                    { recommendInfo ->
                        recommendInfo?.let { showRecommendDialog(it) }
                    }, null, false, false
                )
            }
        }
        findViewById<LatoBoldTextView>(R.id.tv_book_intro_name)?.text =
            book?.bookName
        // The action bar title also gets the book name, while getTitleText returns an empty title
        // for the base toolbar.
        supportActionBarCompat?.title = book?.bookName
        findViewById<LatoRegularTextView>(R.id.tv_book_intro_author)?.text =
            book?.bookAuthor
        findViewById<LatoMediumTextView>(R.id.tv_book_chapters_num)?.text =
            this@AudioBookDetailActivity.getString(
                R.string.books_total_chapters,
                book?.chapterCount
            )
        // The cover is loaded twice: once as-is into the cover view with a placeholder, and once
        // center-cropped and blurred with Glide transformations' BlurTransformation (radius 50,
        // sampling 3) as the header background. Both requests cache the source data on disk.
        GlideHelper.glideWith(this@AudioBookDetailActivity)
            .load(book?.bookCoverUrl)
            .placeholder(R.drawable.book_sample_one)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(findViewById<NPRCornerImgView>(R.id.imgv_book_intro_cover))
        GlideHelper.glideWith(this@AudioBookDetailActivity)
            .load(book?.bookCoverUrl)
            .centerCrop()
            .apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(
                        50,
                        3
                    )
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(findViewById<AppCompatImageView>(R.id.iv_bg_book_detail_opt_top))
        setupTags()
        bindStats()
        bindSynopsis(book?.bookDetail)
        // An isComplete value of 1 sets both status labels to the finished text. Any other value
        // sets the ongoing text and also swaps background drawables on both labels, plus a white
        // text color on the first label.
        if (book?.isComplete == 1) {
            findViewById<LatoRegularTextView>(R.id.tv_book_status_2)?.text =
                this@AudioBookDetailActivity.getString(R.string.book_status02)
            findViewById<LatoRegularTextView>(R.id.tv_book_status_3)?.text =
                this@AudioBookDetailActivity.getString(R.string.book_status02)
        } else {
            findViewById<LatoRegularTextView>(R.id.tv_book_status_2)?.text =
                this@AudioBookDetailActivity.getString(R.string.book_status01)
            findViewById<LatoRegularTextView>(R.id.tv_book_status_3)?.text =
                this@AudioBookDetailActivity.getString(R.string.book_status01)
            findViewById<LatoRegularTextView>(R.id.tv_book_status_2)?.setBackgroundResource(
                R.drawable.shape_solid_876dff_r8
            )
            findViewById<LatoRegularTextView>(R.id.tv_book_status_2)?.setTextColor(
                resources.getColor(com.dorvitec.business.R.color.white)
            )
            findViewById<LatoRegularTextView>(R.id.tv_book_status_3)?.setBackgroundResource(
                R.drawable.shape_solid_876dff_r8
            )
        }
        updateShelfStatus(false)
    }

    private fun updateShelfStatus(isAddSuccess: Boolean) {
        // isAddSuccess lets onShelfAdded force the "added" look even when the record is null.
        if (bookRecord?.isOnShelf == true || isAddSuccess) {
            findViewById<LatoMediumTextView>(R.id.tv_book_shelf).text =
                getString(R.string.book_added_to_library)
            findViewById<LatoMediumTextView>(R.id.tv_book_shelf)?.setTextColor(
                ResourceUtils.instance.getColor(
                    R.color.black_99
                )
            )
            findViewById<AppCompatImageView>(R.id.imgv_book_shelf_status).setImageResource(R.drawable.ic_book_added)
        } else {
            findViewById<LatoMediumTextView>(R.id.tv_book_shelf).text =
                getString(R.string.book_reader_serial_add_to_library)
            findViewById<LatoMediumTextView>(R.id.tv_book_shelf)?.setTextColor(
                ResourceUtils.instance.getColor(
                    R.color.black_66
                )
            )
            findViewById<AppCompatImageView>(R.id.imgv_book_shelf_status)?.setImageResource(R.drawable.ic_add_to_lib1)
        }
    }

    private fun bindSynopsis(synopsis: String?) {
        // A null or empty synopsis hides the whole section.
        if (TextUtils.isEmpty(synopsis)) {
            findViewById<LinearLayout>(R.id.view_synopsis).visibility = View.GONE
            return
        }
        synopsis?.let { text ->
            findViewById<LinearLayout>(R.id.view_synopsis).visibility = View.VISIBLE
            // The text goes first into the hidden temp view; the check is posted so that it runs
            // after layout. Overflow means more than three lines' worth of characters. For
            // example, with a limit of 59 per line, a synopsis longer than 177 characters shows
            // the more arrow. Both branches put the full text into the content view; only the
            // arrow and synopsisOverflow differ.
            findViewById<LatoRegularTextView>(R.id.tv_synopsis_temp_content).text = text
            // Measure after layout so the temp view has its final text size
            findViewById<LatoRegularTextView>(R.id.tv_synopsis_temp_content).post {
                val charsPerLine = calcSynopsisLimit()
                if (findViewById<LatoRegularTextView>(R.id.tv_synopsis_temp_content).text.toString().length > charsPerLine * 3) {
                    synopsisOverflow = true
                    findViewById<AppCompatImageView>(R.id.tv_synopsis_more).visibility = View.VISIBLE
                    findViewById<LatoRegularTextView>(R.id.tv_synopsis_content).text = findViewById<LatoRegularTextView>(
                        R.id.tv_synopsis_temp_content
                    ).text.toString()
                } else {
                    synopsisOverflow = false
                    findViewById<AppCompatImageView>(R.id.tv_synopsis_more).visibility = View.GONE
                    findViewById<LatoRegularTextView>(R.id.tv_synopsis_content).text = text
                }
            }
        }
    }

    private fun calcSynopsisLimit(): Int {
        // Forces 14 sp and the Lato regular typeface on the temp view so the width estimate uses
        // fixed metrics.
        findViewById<LatoRegularTextView>(R.id.tv_synopsis_temp_content)
            ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        findViewById<LatoRegularTextView>(R.id.tv_synopsis_temp_content)
            ?.setTypeface(FontCache.getTypeface2(this, "fonts/lato_regular.ttf"))
        val charWidth = DensityUtils.getCharWidth(
            "horizontal",
            findViewById<LatoRegularTextView>(R.id.tv_synopsis_temp_content)?.textSize ?: 0f,
            findViewById<LatoRegularTextView>(R.id.tv_synopsis_temp_content)?.typeface
        )
        // When the measured width is not positive, the limit falls back to 62 characters.
        if (charWidth <= 0) return 62
        // Usable width is the screen width minus 16 dp, divided by one character width, plus 2.
        // For example, with a 1080 px screen at 3x density: (1080 − 48) / 18 = 57.3, which
        // truncates to 57, and adding 2 gives 59.
        return (DensityUtils.screenWidth() - DensityUtils.dp(dpValue = 16f))
            .div(charWidth).toInt() + 2
    }


    private fun showRecommendDialog(info: RBookRecommendInfo) {
        // A missing book id is sent as -1.
        val dialog = NPRecommendDetailDialog.newInstance(info, book?.bookId ?: -1, "audio_book_detail")
        dialog.show(this.supportFragmentManager)
    }

    private fun setupTags() {
        // With no tags the method returns early and the tag list gets no adapter; empty tag
        // strings are dropped before display.
        val tags = this.book?.bookTags ?: return
        tagAdapter = TagAdapter(
            this@AudioBookDetailActivity, false,
            book?.bookId ?: -1, source, "", false
        )
        tagAdapter?.setTags(tags.filter { it.isNotEmpty() }.toTypedArray())
        // A horizontal manager that also reports it cannot scroll vertically, so the tag row only
        // moves sideways.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(
            this@AudioBookDetailActivity
        ) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rcv_tags)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcv_tags)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rcv_tags)?.adapter = tagAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_audio_book_detail
    }

    /**
     * Left empty because initViews sets the visible title through supportActionBarCompat.
     */
    override fun getTitleText(): String {
        return ""
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun isEndToolIconMode(): Boolean {
        return true
    }

    override fun isEndTitleEnabled(): Boolean {
        return true
    }

    /**
     * The end title reads as the report label, and tapping it runs onEndTitleClick.
     */
    override fun getEndTitleText(): String {
        return getString(R.string.report_content)
    }

    override fun getToolbarTitleColor(): Int {
        return resources.getColor(R.color.black_33)
    }

    override fun setupViews() {
        // Lets content draw under a transparent status bar with light icons; the refresh layout
        // has both refresh and load-more turned off.
        ImmersionBar.with(this as Activity).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(false)
        }.init()
        findViewById<SmartRefreshLayout>(R.id.src_book_detail_load_more)?.setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.src_book_detail_load_more)?.setEnableLoadMore(false)
        setupToolbar()
    }

    private fun showReportMenu(anchorView: View) {
        // onLoadingChanged carries the menu's result: true shows the thank-you text and false the
        // generic tip, each as a snackbar anchored to the tapped view. onRefresh is left empty.
        PopupMenus.INSTANCE.showBookMenu(this@AudioBookDetailActivity, anchorView,
            R.menu.layout_report_menu, null,
            object : ReaderStateListener {
                override fun onRefresh() {
                }

                override fun onLoadingChanged(loading: Boolean) {
                    MessageToaster.showSnackbar(
                        anchorView,
                        this@AudioBookDetailActivity.getString(
                            (if (loading) R.string.mark_feedback_thanks else R.string.common_tips_toast)
                        ),
                        DensityUtils.dp(
                            this@AudioBookDetailActivity,
                            70f
                        ),
                        false, false, "", null
                    )
                }
            })
    }

    override fun onEndTitleClick() {
        // The end title view is the menu anchor; if it is null, no menu is shown.
        getEndTitleView()?.let {
            showReportMenu(it)
        }
    }

    override fun onHomeClick() {
        this.closeActivity()
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.book_detail_toolbar)?.setTitleTextAppearance(
            this@AudioBookDetailActivity, R.style.Toolbar_TitleText
        )
        // The toolbar's report area opens the same menu as the end title, and the navigation icon
        // closes the page.
        findViewById<LinearLayout>(R.id.view_toolbar_book_intro_report)?.setOnClickListener { v ->
            showReportMenu(v)
        }
        findViewById<Toolbar>(R.id.book_detail_toolbar)?.setNavigationOnClickListener {
            this.closeActivity()
        }
    }

    override fun onShelfAdded(showToast: Boolean) {
        // onSuccess runs on every call. The snackbar, the add_to_library event, the isOnShelf
        // update and the button refresh happen only when showToast is true, so with false the
        // stored record stays unchanged.
        onSuccess()
        if (showToast) {
            findViewById<ConstraintLayout>(R.id.root_container)?.let { root ->
                MessageToaster.showSnackbar(
                    root,
                    resources.getString(R.string.book_reader_serial_library_toast),
                    DensityUtils.dp(this, 60f),
                    false, false, "",
                    null
                )
            }
            ReaderChapterManager.getInstance().reportRecAction(
            recTuId, book?.bookId.toString(), "audio_book_detail", "add_to_library", false, 0L, 0L, 0L, moduleName,
            null, null, null, null, null, null, -1, -1, false, -1, null
        )

            bookRecord?.isOnShelf = true

            updateShelfStatus(true)
        }
    }

    companion object {
        /**
         * Returns without doing anything when context or book is null. A null name or cover is
         * sent as an empty string.
         */
        fun start(context: Context?, book: NPAudioBook?, source: String?, recTuId: String, moduleName: String) {
            if (context == null) {
                return
            }
            if (book == null) {
                return
            }
            val intent: Intent = Intent(context, AudioBookDetailActivity::class.java).apply {
                putExtra("READER_BOOK_ID", book.bookId)
                putExtra("READER_BOOK_NAME", book.bookName ?: "")
                putExtra("READER_BOOK_COVER_URL", book.bookCoverUrl ?: "")
                putExtra("READER_BOOK_SOURCE", source)
                putExtra("READER_BOOK_REC_TU_ID", recTuId)
                putExtra("READER_BOOK_MODULE_NAME", moduleName)
                // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start this screen.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // The log line just before this call records the startActivity call that follows.
            context.startActivity(intent)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch event is passed to DetectTouchUtils.activityOnTouch with a fixed package
        // string before normal dispatch, whose result is what gets returned.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev)
        return super.dispatchTouchEvent(ev)
    }
}
