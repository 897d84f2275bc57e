/*
 * Shows one book collection and lets the user add it to the library, start or continue reading,
 * open a single book, or report it. restoreState reads the collection id and tracking extras from
 * the intent and asks the presenter for the saved record. The presenter answers through the
 * ContentCallback methods: onCollectionLoaded stores the saved record and may request the detail,
 * and onDetailLoaded fills the header, intro, tags and book list. The shared flags addedToShelf
 * and continueReading pick button texts and event names, so the saved record should arrive before
 * the detail for the start button to be right. Exposure tracking runs on the list's first layout,
 * on each scroll stop and on every resume after the first.
 */
package feature.taskcenter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.main.view.widget.VerticalObservedScrollView
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import app.discover.adapter.Analytics
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.BasePresenter
import app.discover.adapter.BaseView
import app.discover.adapter.BookListDetailAdapter
import app.discover.adapter.BookListDetailPresenter
import app.discover.adapter.EmptyResponse
import app.discover.adapter.BookDetailUtils
import app.discover.adapter.ClickEvent
import app.discover.adapter.CollectionEventTracker
import app.discover.adapter.ContentCallback
import app.discover.adapter.DensityUtils
import app.discover.adapter.DeviceUtils
import app.discover.adapter.DimensionUtils
import app.discover.adapter.FontCache
import app.discover.adapter.GlideHelper
import app.discover.adapter.MessageToaster
import app.discover.adapter.PopupMenus
import app.discover.adapter.ReaderChapterManager
import app.discover.adapter.ReaderStateListener
import app.discover.adapter.TagAdapter
import app.discover.adapter.ViewEvent
import app.discover.adapter.TrackParams
import app.discover.adapter.postDelayedOnLifecycle
import app.discover.adapter.ActionParamsKt
import app.discover.adapter.ChapterStateInvoker
import app.discover.adapter.ChapterStateParamInvoker
import app.discover.adapter.TrackPageAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 书单详情页面
 */
class BookListDetailActivity : BaseMvpActivity<BasePresenter<BaseView>>(), ViewTreeObserver.OnGlobalLayoutListener, ContentCallback {
    override fun getLayoutId(): Int {
        return R.layout.activity_book_list_detail
    }

    /**
     * These overrides set up the base activity's toolbar: no title text, an end icon, and an end
     * title showing the report string, with both title colours set to white.
     */
    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun isEndToolIconMode(): Boolean {
        return true
    }

    override fun isEndTitleEnabled(): Boolean {
        return true
    }

    override fun getToolbarTitleColor(): Int {
        return resources.getColor(com.dorvitec.business.R.color.white)
    }

    override fun getEndTitleColor(): Int {
        return resources.getColor(com.dorvitec.business.R.color.white)
    }

    override fun getEndTitleText(): String {
        return getString(R.string.report_content)
    }


    /**
     * The join-point parts are built once per class and passed with each call's arguments to
     * TrackPageAspect from setupViews and onBookListDetailLoadFinish.
     */
    companion object {
        private val factory = Factory("BookListDetailActivity.kt", BookListDetailActivity::class.java)
        private val setupViewsJoinPoint: JoinPoint.StaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "setupViews", "feature.taskcenter.BookListDetailActivity", "", "", "", "void"), 0)
        private val loadFinishJoinPoint: JoinPoint.StaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("12", "onBookListDetailLoadFinish", "feature.taskcenter.BookListDetailActivity", "app.discover.adapter.TrackParams", "paras", "", "void"), 0)

        /**
         * Runs setupViewsBody as the closure body for setupViews, so status bar, margin and
         * toolbar setup happen through the aspect call rather than directly in setupViews.
         */
        @JvmStatic
        fun initStatusBar(activity: BookListDetailActivity, joinPoint: JoinPoint) = activity.setupViewsBody()

        /**
         * The closure body for onBookListDetailLoadFinish has no statements, so any effect of that
         * call comes from TrackPageAspect.aroundPageEnd.
         */
        @JvmStatic
        fun onLoadFinishHook(activity: BookListDetailActivity, paras: TrackParams, joinPoint: JoinPoint) {
        }

        /**
         * A null context returns without starting anything. The extra keys written here must match
         * the ones restoreState reads; bookSource and moduleName may be null, and restoreState
         * then stores null.
         */
        fun launch(
            context: Context?,
            id: Int,
            recTu: String,
            bookSource: String?,
            moduleName: String?
        ) {
            if (context == null) {
                return
            }
            val intent = Intent(context, BookListDetailActivity::class.java)
            intent.putExtra("READER_BOOK_COLLECTION_ID", id)
            intent.putExtra("READER_BOOK_SOURCE", bookSource)
            intent.putExtra("READER_BOOK_REC_TU_ID", recTu)
            intent.putExtra("READER_BOOK_MODULE_NAME", moduleName)
            startActivityLogged(context, intent)
        }

        /**
         * Logs the call before starting the activity; a null intent is logged but then skipped.
         */
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }


    /**
     * Stays -1 until restoreState reads the intent, and is replaced by the detail's own id in
     * onDetailLoaded, again -1 if that id is null.
     */
    private var collectionId: Int = -1

    /**
     * Keeps "" when the intent has no source extra; it is only passed on to TagAdapter.
     */
    private var bookSource: String? = ""

    /**
     * Page-level id reported in rec actions and used by buildBookId as the prefix for every book's
     * own recTuId.
     */
    private var recTuId: String? = null

    /**
     * The detail from the last onDetailLoaded. It is null before loading and after a failed load,
     * which is why click handlers read it through null checks.
     */
    private var bookCollection: NBookCollection? = null

    /**
     * Set only after the intro has been measured in setContentIntro. While it is false, taps on
     * the intro do nothing.
     */
    private var introOverflow: Boolean = false

    /**
     * Comes from the saved record (isInLibrary == 1) and is flipped after each successful add
     * result. It guards the add click, so it can only add, never remove.
     */
    private var addedToShelf: Boolean = false

    /**
     * True when the saved record has read time above zero, or after the user starts reading or
     * picks a book. It picks the start button text and the click event name.
     */
    private var continueReading: Boolean = false

    /**
     * The last non-null record from onCollectionLoaded. Its last book id is sent with getDetail
     * and used for the last-read tip.
     */
    private var savedCollection: NBookCollection? = null

    private var tagAdapter: TagAdapter? = null

    private var bookListAdapter: BookListDetailAdapter? = null

    /**
     * The first onResume is skipped because restoreState has already started loading.
     */
    private var firstResume: Boolean = true

    private var moduleName: String? = null

    // The collection presenter reports to this screen through ContentCallback.
    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(): BasePresenter<BaseView> {
        return newPresenter() as BasePresenter<BaseView>
    }

    protected fun newPresenter(): BookListDetailPresenter {
        return BookListDetailPresenter()
    }

    // The page tracking runs through the page aspect; initStatusBar and onLoadFinishHook are the
    // bodies its closures run.
    @ViewEvent("np_book_collection_detail")
    override fun setupViews() {
        // The ViewEvent annotation is looked up by reflection on a method named setupViews, so
        // renaming that method makes getDeclaredMethod throw NoSuchMethodException.
        TrackPageAspect.getInstance().aroundPageStart(
            ChapterStateInvoker(arrayOf(this, Factory.makeJP(setupViewsJoinPoint, this, this))).linkClosureAndJoinPoint(69648),
            BookListDetailActivity::class.java.getDeclaredMethod("setupViews").getAnnotation(ViewEvent::class.java)
        )
    }

    /**
     * The status bar becomes transparent, content draws under it, and its icons turn dark. Margins
     * and toolbar are set afterwards, so they apply to the full-screen layout.
     */
    private fun setupViewsBody() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            init()
        }
        setupLayoutMargins()
        setupToolbar()
    }


    /**
     * 设置各组件的位置
     * 改变view的宽高，间距等都可以通过更改View对应LayoutParams的宽高等来实现
     */
    private fun setupLayoutMargins() {
        // Hides the bottom bar and shows the add-to-library row. Both views keep click listeners
        // from initData, so either one reaches the same add handler.
        val viewBottom = findViewById<ConstraintLayout>(R.id.view_book_list_detail_bottom)
        viewBottom?.visibility = View.GONE

        val llAddToLib = findViewById<LinearLayoutCompat>(R.id.ll_add_to_lib)
        llAddToLib?.visibility = View.VISIBLE

        // The layout params are edited in place and then set back on the same view so it lays out
        // again. For example, 220dp at density 3 gives a 660px bottom margin.
        val spaceLayoutParams = space?.layoutParams as ViewGroup.MarginLayoutParams?
        if (null != spaceLayoutParams) {
            spaceLayoutParams.bottomMargin = DimensionUtils.dpToPx(this@BookListDetailActivity, 220)
            val view = findViewById<View>(R.id.hline_book_list_01)
            view?.layoutParams = spaceLayoutParams
        }

        // Gives the collection name an 8dp top margin, about 24px at density 3.
        val tvName = findViewById<LatoBoldTextView>(R.id.tv_book_list_name)
        val nameLayoutParams = tvName?.layoutParams as ViewGroup.MarginLayoutParams?
        if (null != nameLayoutParams) {
            nameLayoutParams.topMargin = DimensionUtils.dpToPx(this@BookListDetailActivity, 8)
            val view = findViewById<LatoBoldTextView>(R.id.tv_book_list_name)
            view?.layoutParams = nameLayoutParams
        }

        // Gives the tag row the same 8dp top margin as the name.
        val rcb = findViewById<RecyclerView>(R.id.rcv_book_list_tag)
        val rcbPLayoutParams = rcb?.layoutParams as ViewGroup.MarginLayoutParams?
        if (null != rcbPLayoutParams) {
            rcbPLayoutParams.topMargin = DimensionUtils.dpToPx(this@BookListDetailActivity, 8)
            val view = findViewById<RecyclerView>(R.id.rcv_book_list_tag)
            view?.layoutParams = rcbPLayoutParams
        }
    }

    private val space: View?
        get() = findViewById<View>(R.id.hline_book_list_01)

    /**
     * The report container opens the report menu, and the navigation icon reports a back click
     * before closing. The home indicator and end icon are swapped for white images to fit the dark
     * header.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar?>(R.id.np_toolbar)
        toolbar?.setTitleTextAppearance(this, R.style.Toolbar_TitleText)

        val report = findViewById<LinearLayout>(R.id.view_book_list_toolbar_report)
        report?.setOnClickListener { showReportMenu(it) }
        findViewById<Toolbar?>(R.id.np_toolbar)?.setNavigationOnClickListener { onBackClick(it) }

        val ab = getSupportActionBarCompat()
        ab?.setHomeAsUpIndicator(R.drawable.ic_material_back_white)

        val endIcon = endToolIcon
        endIcon?.setImageResource(R.drawable.ic_material_menu_white)
    }

    /**
     * The collection name is null in the event when no detail has loaded yet.
     */
    private fun onBackClick(v: View?) {
        CollectionEventTracker.INSTANCE.reportCollectionPage(
            "click",
            "back",
            -1,
            bookCollection?.let { bookCollection!!.getBookListName() },
            "collection_page"
        )
        closeActivity()
    }


    /**
     * Clears the current book holder before anything loads. Extras are read only when present, so
     * bookSource keeps "" and recTuId keeps null otherwise. The loading view started here is
     * stopped in onDetailLoaded.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        CurrentBookHolder.getInstance().setCurrentBook(null)
        // A missing id gives -1, which is still passed to findCollection.
        collectionId = intent.getIntExtra("READER_BOOK_COLLECTION_ID", -1)
        if (intent.hasExtra("READER_BOOK_SOURCE")) {
            bookSource = intent.getStringExtra("READER_BOOK_SOURCE")
        }
        if (intent.hasExtra("READER_BOOK_REC_TU_ID")) {
            recTuId = intent.getStringExtra("READER_BOOK_REC_TU_ID")
        }
        if (intent.hasExtra("READER_BOOK_MODULE_NAME")) {
            moduleName = intent.getStringExtra("READER_BOOK_MODULE_NAME")
        }
        findViewById<NFullLoadingView>(R.id.view_book_list_loading)?.startLoading()
        val presenter: BookListDetailPresenter? = getPresenter() as BookListDetailPresenter?
        presenter?.findCollection(collectionId, true)
    }

    /**
     * Wires every click and scroll listener once. The two add-to-library views share one handler.
     */
    override fun initData() {
        val addToLib = findViewById<LinearLayoutCompat>(R.id.ll_add_to_lib)
        addToLib?.setOnClickListener { onAddToLibClick(it) }

        // Add to library
        val addToLibrary = findViewById<RelativeLayout?>(R.id.view_book_list_add_to_lib)
        addToLibrary?.setOnClickListener { onAddToLibLayoutClick(it) }

        // Start reading
        val startReading = findViewById<RelativeLayout?>(R.id.view_book_list_start_reading)
        startReading?.setOnClickListener { onStartReadingClick(it) }


        val scrollView = findViewById<VerticalObservedScrollView?>(R.id.v_scroll_book_list)
        scrollView?.setOnScrollListener(object : VerticalObservedScrollView.OnScrollListener {
            override fun onScrolled(scrollY: Int) {
                // The threshold is 39dp, for example 107.25px at density 2.75. Past it, the top
                // bar turns black, shows the end icon and takes the collection name as its title;
                // at or below it, the bar goes transparent and the title is cleared. The bar is
                // made visible in both cases, and only the first branch sets the end icon's
                // visibility.
                if (scrollY > DensityUtils.dpToPx(this@BookListDetailActivity, 39f)) {
                    this@BookListDetailActivity.findViewById<RelativeLayout>(R.id.view_book_list_top_bar)?.visibility = View.VISIBLE
                    this@BookListDetailActivity.findViewById<RelativeLayout>(R.id.view_book_list_top_bar)?.setBackgroundResource(com.dorvitec.business.R.color.black)
                    this@BookListDetailActivity.endToolIcon?.visibility = View.VISIBLE
                    val ab = getSupportActionBarCompat()
                    ab?.title = this@BookListDetailActivity.findViewById<LatoBoldTextView>(R.id.tv_book_list_name)?.text
                } else {
                    val ab = getSupportActionBarCompat()
                    ab?.title = ""
                    this@BookListDetailActivity.findViewById<RelativeLayout>(R.id.view_book_list_top_bar)?.setBackgroundResource(com.dorvitec.business.R.color.transparent)
                    this@BookListDetailActivity.findViewById<RelativeLayout>(R.id.view_book_list_top_bar)?.visibility = View.VISIBLE

                }
            }
            // Passes false to trackExposure, which onResume passes as true. Nothing is tracked
            // before the book list has been set up.
            override fun onScrollStopped() {
                if (bookListAdapter != null) {
                    bookListAdapter!!.trackExposure(findViewById<RecyclerView>(R.id.rcv_book_lists), false, bookCollection?.getBookListName(), moduleName)
                }
            }
        })


        // Retry reloads the detail, and the intro text doubles as the expand/collapse toggle.
        val tryAgainView = findViewById<LatoRegularTextView?>(R.id.tv_try_again)
        tryAgainView?.setOnClickListener { onRetryClick(it) }
        val readMore = findViewById<LatoRegularTextView?>(R.id.tv_book_list_content_intro)
        readMore?.setOnClickListener { onIntroToggleClick(it) }
    }

    private fun onAddToLibClick(v: View?) {
        onAddToLibraryClick()
    }

    private fun onAddToLibLayoutClick(v: View?) {
        onAddToLibraryClick()
    }

    /**
     * Returns early if already added. When offline, it shows a network snackbar 70dp from the
     * bottom and returns before the animation, events or request. The presenter gets the current
     * collection, which may be null, and reports back through onAddToLibraryResult, where the
     * shelf flag and views change.
     */
    private fun onAddToLibraryClick() {
        if (addedToShelf) {
            return
        }

        if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
            findViewById<ConstraintLayout>(R.id.view_book_list_root)?.let {
                MessageToaster.showSnackbar(
                        it,
                        resources.getString(R.string.readict_network_error),
                        DensityUtils.dpToPx(this, 70f),
                        false, false, "", null)
            }
            return
        }
        val animationView = findViewById<LottieAnimationView>(R.id.lv_add_to_lib)
        animationView?.setAnimation("lottie/addlib/ic_add_lib.json")
        val animationView1 = findViewById<LottieAnimationView>(R.id.lv_add_to_lib)
        animationView1?.playAnimation()
        onError("")

        CollectionEventTracker.INSTANCE.reportCollectionPage(
            "click",
            "click_add_library",
            -1,
            bookCollection?.let { bookCollection!!.getBookListName() },
            "collection_page"
        )
        val presenter: BookListDetailPresenter? = getPresenter() as BookListDetailPresenter?
        val unlockedChapters = -1
        presenter?.getAddRecordData(bookCollection, true, false, unlockedChapters, 0, 0, false)

        // The mask keeps every argument after action at its default except the module name (and,
        // where one is passed, the related book id).
        ReaderChapterManager.reportRecAction(
                ReaderChapterManager.getInstance(), recTuId, bookCollection?.getBookListId()?.toString(), "book_list_detail", "add_to_library", false, 0L, 0L, 0L,
                moduleName, null, null, null, null, null, null, -1, -1, false, -1, null, 0xFFEF0, null
        )

        // book_id carries the collection id as a string, or "" when no detail has loaded.
        Analytics.track(
            "add_to_library",
            hashMapOf<String, Any>(
                "source" to "collection",
                "book_id" to (bookCollection?.getBookListId()?.toString() ?: "")
            )
        )

    }

    /**
     * Does nothing, not even an event, unless a detail is loaded and contains a book matching its
     * last book id (-1 when there is none). The event name is chosen before the flag is set, so
     * the first tap reports click_start_reading and later taps report click_continue.
     */
    private fun onStartReadingClick(v: View?) {
        val collection = this.bookCollection ?: return
        val bookId = collection.getLastBookId()
        val book = collection.findBookById(bookId ?: -1) ?: return
        val clickName = if (continueReading) "click_continue" else "click_start_reading"
        continueReading = true


        CollectionEventTracker.INSTANCE.reportCollectionPage(
            "click",
            clickName,
            -1,
            bookCollection?.let { bookCollection!!.getBookListName() },
            "collection_page"
        )



        ReaderChapterManager.reportRecAction(
                ReaderChapterManager.getInstance(), recTuId, collectionId.toString(), "book_list_detail", "detail_click_start", false, 0L, 0L, 0L,
                moduleName, null, null, null, null, null, null, book.bookId ?: -1, -1, false, -1, null, 0xF7EF0, null
        )


        // The collection's own id is used here, while the book-item click uses the collectionId
        // field.
        val id = collection.getBookListId() ?: -1
        BookReaderLauncher.launch(this,
                book, "book_collection_detail",
                fromPageId = "reader_book_collections",
                recTuId = recTuId ?: "",
                moduleName = moduleName,
                id = id,
                transitionOptions = transitionOptions
        )



    }

    /**
     * Builds new options on each read, pairing the root layout with the transition name
     * view_continue_reading_bg for the reader's scene transition.
     */
    private val transitionOptions: ActivityOptionsCompat
        get() {
            val restartBtnPair = androidx.core.util.Pair<View, String>(
                findViewById<ConstraintLayout>(R.id.view_book_list_root),
                "view_continue_reading_bg"
            )
            return ActivityOptionsCompat.makeSceneTransitionAnimation(this, restartBtnPair)
        }

    /**
     * When online, it asks for the detail with the saved last book id. When offline, it only shows
     * the error view again.
     */
    private fun onRetryClick(v: View?) {
        if (DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
            val presenter: BookListDetailPresenter? = getPresenter() as BookListDetailPresenter?
            presenter?.getDetail(collectionId, buildTransitionOptionsValue())
        } else {
            findViewById<View?>(R.id.view_net_error)?.visibility = View.VISIBLE
        }
    }

    /**
     * Gives the saved last book id, or -1 when there is no saved record or the record has no last
     * book.
     */
    private fun buildTransitionOptionsValue(): Int {
        return if (savedCollection != null) {
            savedCollection!!.getLastBookId() ?: -1
        } else {
            -1
        }
    }


    /**
     * Works only after the intro was measured as overflowing. A visible "more" icon means the
     * intro is collapsed, so a tap expands it to 100 lines and hides the icon; otherwise it
     * collapses to 4 lines and shows the icon. The text is then copied again from the temp view.
     */
    private fun onIntroToggleClick(v: View?) {
        if (!introOverflow) {
            return
        }
        if (findViewById<AppCompatImageView>(R.id.img_book_list_content_intro_more)?.visibility == View.VISIBLE) {
            findViewById<LatoRegularTextView>(R.id.tv_book_list_content_intro)?.maxLines = 100
            findViewById<AppCompatImageView>(R.id.img_book_list_content_intro_more)?.visibility = View.GONE
        } else {
            findViewById<LatoRegularTextView>(R.id.tv_book_list_content_intro)?.maxLines = 4
            findViewById<AppCompatImageView>(R.id.img_book_list_content_intro_more)?.visibility = View.VISIBLE
        }
        findViewById<LatoRegularTextView>(R.id.tv_book_list_content_intro)?.text = findViewById<LatoRegularTextView>(R.id.tv_book_list_content_intro_temp)?.text?.toString()
    }

    /**
     * Later resumes, such as a return from the reader, track exposure 200ms after the list posts,
     * bound to the lifecycle. They also refresh the saved record with false instead of
     * restoreState's true, and report detail_show.
     */
    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            findViewById<RecyclerView?>(R.id.rcv_book_lists)?.postDelayedOnLifecycle(200L) {
                if (bookListAdapter != null) {
                    bookListAdapter!!.trackExposure(findViewById<RecyclerView>(R.id.rcv_book_lists), true, bookCollection?.getBookListName(), moduleName)
                }
            }
            val presenter: BookListDetailPresenter? = getPresenter() as BookListDetailPresenter?
            presenter?.findCollection(collectionId, false)

            ReaderChapterManager.reportRecAction(
                    ReaderChapterManager.getInstance(), recTuId, collectionId.toString(), "book_list_detail", "detail_show", false, 0L, 0L, 0L,
                    moduleName, null, null, null, null, null, null, -1, -1, false, -1, null, 0xFFEF0, null
            )

        }
    }

    /**
     * Stops the loading view in both cases. A null collection shows the error view, hides the
     * content and ends load tracking with false. A loaded one fills the page, and setupBookLists
     * ends tracking with true, so each detail load reports its result once.
     */
    override fun onDetailLoaded(collection: NBookCollection?) {
        findViewById<NFullLoadingView>(R.id.view_book_list_loading)?.stopLoading()
        this.bookCollection = collection
        if (collection == null) {
            findViewById<View?>(R.id.view_net_error)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout?>(R.id.view_book_list_root)?.visibility = View.GONE

            onBookListDetailLoadFinish(ActionParamsKt.withResult(TrackParams(), false))
        } else {
            findViewById<View?>(R.id.view_net_error)?.visibility = View.GONE
            findViewById<ConstraintLayout?>(R.id.view_book_list_root)?.visibility = View.VISIBLE

            this.bookCollection = collection
            this.collectionId = collection.getBookListId() ?: -1

            CollectionEventTracker.INSTANCE.reportCollectionPage(
                "show",
                "",
                -1,
                bookCollection?.let { bookCollection!!.getBookListName() },
                "collection_page"
            )

            // Loads the cover as a square of screen width by screen width, center-cropped. DATA
            // caches only the source bytes on disk, not the resized result.
            GlideHelper.glideWith(this).asBitmap()
                .load(collection.getBookListCover())
                .placeholder(R.drawable.img_book_list_top_default_bg)
                .override(DensityUtils.getScreenWidth(this), DensityUtils.getScreenWidth(this))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(findViewById<AppCompatImageView>(R.id.img_book_list_top_bg))
            findViewById<LatoBoldTextView>(R.id.tv_book_list_name)?.text = collection.getBookListName()

            // Both counts go through the same formatter, for reads and for library adds.
            findViewById<DDinExpBoldTextView>(R.id.tv_book_list_reads)?.text = BookDetailUtils.INSTANCE.formatReadCount(this, collection.getReadPv())
            findViewById<DDinExpBoldTextView>(R.id.tv_book_list_adds)?.text = BookDetailUtils.INSTANCE.formatReadCount(this, collection.getAddLibPv())

            // Reads continueReading, so the button reflects whatever onCollectionLoaded set before
            // this detail arrived.
            updateStartReadingButton(collection)

            setContentIntro(collection.getBookListDesc() ?: "")

            setupTagList(collection)

            setupBookLists(collection)

        }
    }

    /**
     * A null record keeps the previous saved state and flags. The saved record is stored before
     * getDetail, so buildTransitionOptionsValue already sees the new last book id.
     */
    override fun onCollectionLoaded(vv: NBookCollection?, needExtraUpdate: Boolean) {
        if (vv != null) {
            this.savedCollection = vv
            addedToShelf = vv.getIsInLibrary() == 1
            updateShelfStatus()
            continueReading = vv.getTotalReadTime() > 0
        }
        if (needExtraUpdate) {
            val presenter: BookListDetailPresenter? = getPresenter() as BookListDetailPresenter?
            presenter?.getDetail(collectionId, buildTransitionOptionsValue())
        }
    }

    /**
     * onSuccess runs on every result. Only a success shows the snackbar 60dp from the bottom and
     * flips the shelf flag. The added, fromUser and networkErr values are not read.
     */
    override fun onAddToLibraryResult(
        success: Boolean,
        added: Boolean,
        fromUser: Boolean,
        networkErr: Boolean
    ) {
        onSuccess()
        if (success) {
            findViewById<ConstraintLayout>(R.id.view_book_list_root)?.let {
                MessageToaster.showSnackbar(it,
                        resources.getString(R.string.book_reader_serial_library_toast),
                    DensityUtils.dpToPx(this, 60f),
                    false,
                    false,
                    "",
                        null
                )
            }
            addedToShelf = !addedToShelf
            updateShelfStatus()
        }
    }

    /**
     * This screen takes no action on read-record or book-level add results.
     */
    override fun onReadRecordResult(record: RBookReadRecord?, success: Boolean) {
    }

    override fun onAddToLibraryResult(result: EmptyResponse?, info: RBookInfo?, source: String?, success: Boolean) {
    }

    /**
     * Keeps the header shelf indicator and the add-to-library row in step. The added state uses
     * grey text (#999999), and the not-added state uses blue text (#5680FA) and the add icon.
     */
    private fun updateShelfStatus() {
        if (addedToShelf) {
            val imgvShelfStatus = findViewById<AppCompatImageView>(R.id.imgv_book_list_shelf_status)
            imgvShelfStatus?.setImageResource(R.drawable.ic_book_added)

            val tvState = findViewById<LatoMediumTextView>(R.id.tv_book_list_shelf)
            tvState?.text = getString(R.string.book_added_to_library)

            findViewById<LatoMediumTextView>(R.id.tv_book_list_shelf)?.setTextColor(Color.parseColor("#999999"))

            val animationView = findViewById<LottieAnimationView>(R.id.lv_add_to_lib)
            animationView?.setImageResource(R.drawable.ic_video_added_to_lib)
            findViewById<LatoRegularTextView>(R.id.tv_add_to_lib)?.text = getString(R.string.book_added_to_library)
        } else {
            findViewById<AppCompatImageView>(R.id.imgv_book_list_shelf_status)?.setImageResource(R.drawable.ic_add_to_lib)
            findViewById<LatoMediumTextView>(R.id.tv_book_list_shelf)?.text = getString(R.string.book_reader_serial_add_to_library)

            findViewById<LatoMediumTextView>(R.id.tv_book_list_shelf)?.setTextColor(Color.parseColor("#5680FA"))

            findViewById<LottieAnimationView>(R.id.lv_add_to_lib)?.setImageResource(R.drawable.ic_v3_like)
            findViewById<LatoRegularTextView>(R.id.tv_add_to_lib)?.text = getString(R.string.book_reader_serial_add_to_library)
        }
    }

    /**
     * In continue mode, it keeps the books whose id equals the saved last book id and names the
     * last match in the tip. With no saved record, the comparison is against null, so only books
     * with a null id match. Start mode always hides the tip.
     */
    private fun updateStartReadingButton(collection: NBookCollection) {
        if (continueReading) {
            findViewById<LatoBoldTextView>(R.id.tv_book_list_start_reading)?.text = getString(R.string.book_continue_reading)

            val unlockedBooks = collection.getMSerialBookList()?.filter {
                it.bookId == savedCollection?.getLastBookId()
            }

            if (!unlockedBooks.isNullOrEmpty()) {
                findViewById<LatoRegularTextView>(R.id.tv_book_list_last_read_tips)?.visibility = View.VISIBLE
                findViewById<LatoRegularTextView>(R.id.tv_book_list_last_read_tips)?.text = getString(R.string.book_list_last_read, unlockedBooks.last().bookName)
            } else {
                findViewById<LatoRegularTextView>(R.id.tv_book_list_last_read_tips)?.visibility = View.GONE
            }

        } else {
            findViewById<LatoBoldTextView>(R.id.tv_book_list_start_reading)?.text = getString(R.string.np_guide_cta_btn)
            findViewById<LatoRegularTextView>(R.id.tv_book_list_last_read_tips)?.visibility = View.GONE
        }
    }

    /**
     * With no tags it returns before creating an adapter, so the tag list keeps whatever it had.
     * Empty tag strings are dropped, and the horizontal list never scrolls vertically.
     */
    private fun setupTagList(collection: NBookCollection) {
        val tags = collection.getBookTags() ?: return
        tagAdapter = TagAdapter(this, true, collection.getBookListId() ?: -1, bookSource, "")
        tagAdapter?.setTags(tags.filter { it.isNotEmpty() }.toTypedArray())
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView?>(R.id.rcv_book_list_tag)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rcv_book_list_tag)?.setHasFixedSize(false)
        findViewById<RecyclerView?>(R.id.rcv_book_list_tag)?.adapter = this.tagAdapter
    }

    /**
     * The text goes into both the shown view and the temp view. The measure is posted so it runs
     * after the temp view is laid out. The intro counts as overflowing when its length plus 20
     * reaches four lines' worth of characters. For example, at 47 per line the limit is 188, so a
     * 168-character intro overflows.
     */
    private fun setContentIntro(intro: String) {
        findViewById<LatoRegularTextView?>(R.id.tv_book_list_content_intro)?.setText(intro)
        findViewById<LatoRegularTextView>(R.id.tv_book_list_content_intro_temp)?.setText(intro)
        findViewById<LatoRegularTextView>(R.id.tv_book_list_content_intro_temp)?.post {
            val content = intro
            val line = calculateIntroLines()
            if (content.length + 20 >= line * 4) {
                findViewById<AppCompatImageView>(R.id.img_book_list_content_intro_more)?.visibility = View.VISIBLE
                introOverflow = true
            } else {
                findViewById<AppCompatImageView?>(R.id.img_book_list_content_intro_more)?.visibility = View.GONE
                introOverflow = false
            }
        }

    }

    /**
     * Sets the temp view to 16sp Lato Regular before measuring, so the result depends on those
     * values and not on the view's layout style. Returns how many average character widths of the
     * word "horizontal" fit into the screen width minus 50dp, truncated toward zero.
     */
    private fun calculateIntroLines(): Int {
        findViewById<LatoRegularTextView?>(R.id.tv_book_list_content_intro_temp)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        findViewById<LatoRegularTextView?>(R.id.tv_book_list_content_intro_temp)?.setTypeface(FontCache.getTypeface(this, "fonts/lato_regular.ttf"))
        val horizontalTextWidth: Float = DensityUtils.measureText(
            "horizontal",
            findViewById<LatoRegularTextView?>(R.id.tv_book_list_content_intro_temp)?.textSize ?: 0f,
            findViewById<LatoRegularTextView?>(R.id.tv_book_list_content_intro_temp)?.typeface
        )
        // The 47 fallback covers a zero width, such as a missing temp view giving text size 0. For
        // example, a 1080px screen minus 150px (50dp at density 3) leaves 930px; if "horizontal"
        // measures 200px, each character is 20px and the result is 46.
        return if (horizontalTextWidth <= 0) {
            47
        } else ((DensityUtils.getScreenWidth() - DensityUtils.dpToPx(dp = 50f)) / (horizontalTextWidth / "horizontal".length)).toInt()
    }

    /**
     * An empty or null list hides the section but still reports a successful load finish. A book
     * click sets continueReading, reports with the book's own recTuId, saves the collection with
     * that book id (0 when null) and opens the reader with the collectionId field.
     */
    private fun setupBookLists(collection: NBookCollection) {
        val bookList = collection.getMSerialBookList()
        if (bookList == null || bookList.isEmpty()) {
            findViewById<LinearLayout?>(R.id.view_book_lists)?.visibility = View.GONE
        } else {
            findViewById<LinearLayout?>(R.id.view_book_lists)?.visibility = View.VISIBLE
            findViewById<LatoBoldTextView>(R.id.tv_book_lists_title)?.text = getString(R.string.book_list_in_collection, bookList.size)
            bookListAdapter = BookListDetailAdapter(this) { book: RBookInfo ->
                continueReading = true
                CollectionEventTracker.INSTANCE.reportCollectionPage(
                    "click",
                    "click_book",
                    book.bookId ?: -1,
                    bookCollection?.getBookListName(),
                    "collection_page"
                )

                ReaderChapterManager.reportRecAction(
                        ReaderChapterManager.getInstance(), book.recTuId, book.bookId.toString(), "book_list_detail", "click", false, 0L, 0L, 0L,
                        moduleName, null, null, null, null, null, null, -1, -1, false, -1, null, 0xFFEF0, null
                )
                val presenter: BookListDetailPresenter? = getPresenter() as BookListDetailPresenter?
                presenter?.saveCollection(this@BookListDetailActivity.bookCollection, book.bookId ?: 0)

                BookReaderLauncher.launch(
                    this@BookListDetailActivity,
                    book, "book_collection_detail",
                    fromPageId = "reader_book_collections",
                    recTuId = book.recTuId ?: "",
                    moduleName = moduleName,
                    id = this@BookListDetailActivity.collectionId,
                    transitionOptions = transitionOptions
                )
            }
            val layoutManager = object : LinearLayoutManager(this) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // Every book's recTuId is rewritten from the page recTuId and its 1-based position
            // before setBooks, so clicks and exposure see the new ids. Each id becomes null when
            // the page recTuId is null or shorter than 8 characters.
            var i = 0
            for (book in bookList) {
                book.recTuId = buildBookId(recTuId, i++)
            }
            findViewById<RecyclerView?>(R.id.rcv_book_lists)?.layoutManager = layoutManager
            bookListAdapter?.setBooks(bookList)
            findViewById<RecyclerView?>(R.id.rcv_book_lists)?.adapter = bookListAdapter
            // onGlobalLayout removes itself, so exposure is tracked once per list setup.
            findViewById<RecyclerView?>(R.id.rcv_book_lists)?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        }
        onBookListDetailLoadFinish(ActionParamsKt.withResult(TrackParams(), true))
    }


    /**
     * The ClickEvent annotation is found by reflection using the method name and its TrackParams
     * parameter, so both must stay as they are.
     */
    @ClickEvent("np_book_collection_detail")
    private fun onBookListDetailLoadFinish(paras: TrackParams) {
        TrackPageAspect.getInstance().aroundPageEnd(
            ChapterStateParamInvoker(arrayOf(this, paras, Factory.makeJP(loadFinishJoinPoint, this, this, paras))).linkClosureAndJoinPoint(69648),
            BookListDetailActivity::class.java.getDeclaredMethod("onBookListDetailLoadFinish", TrackParams::class.java).getAnnotation(ClickEvent::class.java)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        val view: VerticalObservedScrollView? = findViewById<VerticalObservedScrollView?>(R.id.v_scroll_book_list)
        view?.cancelScrollMessages()
    }

    override fun shouldShowTopDivider(): Boolean {
        return false
    }

    /**
     * Reports the report click before opening the popup. The snackbar after a report shows thanks
     * on success and a generic tip otherwise, 70dp from the bottom of the anchor's window.
     */
    private fun showReportMenu(view: View) {
        CollectionEventTracker.INSTANCE.reportCollectionPage(
            "click",
            "click_report",
            -1,
            bookCollection?.let { bookCollection!!.getBookListName() },
            "collection_page"
        )
        // The report targets an RBookInfo built from the collection id alone. The listener hears
        // true when the report was submitted, and onRefresh when the popup closed without one.
        PopupMenus.INSTANCE.showBookMenu(this, view, R.menu.layout_report_menu, RBookInfo(collectionId), object : ReaderStateListener {
            override fun onLoadingChanged(success: Boolean) {
                MessageToaster.showSnackbar(view,
                if (success) getString(R.string.mark_feedback_thanks) else getString(
                    R.string.common_tips_toast),
                    DensityUtils.dpToPx(this@BookListDetailActivity, 70f),
                    false,
                    false,
                    "",
                    null
                )
            }
            override fun onRefresh() {}
        })
    }


    /**
     * The listener removes itself first; without that, exposure would be tracked again on every
     * layout pass of the list.
     */
    override fun onGlobalLayout() {
        findViewById<RecyclerView?>(R.id.rcv_book_lists)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        if (bookListAdapter != null) {
            bookListAdapter!!.trackExposure(findViewById<RecyclerView?>(R.id.rcv_book_lists), false, bookCollection?.getBookListName(), moduleName)
        }
    }

    override fun onEndTitleClick() {
        // No menu appears when endTitleLayout is null.
        endTitleLayout?.let { showReportMenu(it) }
    }

    /**
     * Toolbar home reports the same back event as the navigation icon and the back key.
     */
    override fun onHomeClick() {
        CollectionEventTracker.INSTANCE.reportCollectionPage(
            "click",
            "back",
            -1,
            bookCollection?.let { bookCollection!!.getBookListName() },
            "collection_page"
        )
        closeActivity()
    }

    /**
     * Reports the back event, then leaves closing to the default back handling instead of
     * closeActivity.
     */
    override fun onBackPressed() {
        CollectionEventTracker.INSTANCE.reportCollectionPage(
            "click",
            "back",
            -1,
            bookCollection?.let { bookCollection!!.getBookListName() },
            "collection_page"
        )
        super.onBackPressed()
    }

    /* Builds an id from the first 8 chars of bookStr, "0168" and the padded index + 1; null if that fails */
    private fun buildBookId(bookStr: String?, idx: Int?): String? {
        if (bookStr == null || idx == null) return null
        try {
            // For example, bookStr "ABCDEFGH12" with idx 0 gives "ABCDEFGH" + "0168" + "00001". A
            // string shorter than 8 characters makes substring throw, which the catch turns into
            // null.
            val newBookId = bookStr.substring(0, 8) + "0168" + padIndex(idx + 1)
            return newBookId
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Pads to five digits: 1 gives "00001", 42 gives "00042" and 9999 gives "09999", while 10000
     * and up are unpadded. -1 maps to "00001" and anything lower to "00000". From buildBookId, a
     * non-negative idx always arrives here as at least 1.
     */
    private fun padIndex(i: Int): String {
        if (i < -1) {
            return "00000"
        }
        if (i == -1) {
            return "00001"
        }
        if (i < 10) {
            return "0000$i"
        } else if (i <= 99) {
            return "000$i"
        } else if (i <= 999) {
            return "00$i"
        } else if (i <= 9999) {
            return "0$i"
        }
        return i.toString()
    }

    /**
     * Every touch is handed to DetectTouchUtils with the Lottie package name before normal
     * dispatch, and the dispatch result is unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me)
        return super.dispatchTouchEvent(me)
    }
}
