/*
 * Shows the detail of one inbox item: it reads a review id and a like id from the launch intent,
 * asks InboxPresenter for the item, then fills the header (avatar, name, text, time, like state,
 * quote, book and chapter) and builds a two-tab pager of replies and likes. The load callback
 * stores review, bookId, likeState, likeCount and bookName in fields. The like, report and
 * book-detail handlers read those fields, so they have nothing to act on until the callback has
 * run. A like click changes the count and icon locally before calling the presenter, and the
 * InboxView callback onDataRefreshed later rewrites the Likes tab title and notifies the likes
 * fragment. selectedTab, kept current by the pager listener, chooses the "inbox_reply" or
 * "inbox_like" tag for most tracking events.
 */
package com.teltavik.fiction.read.story.book.me.view.activity

import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.gyf.immersionbar.ImmersionBar
import app.discover.adapter.BaseMvpActivity
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.main.view.widget.NPViewPageAdapter
import com.teltavik.fiction.read.story.book.me.EventTracker
import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxLikesFragment
import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxRepliesFragment
import com.teltavik.fiction.read.story.book.me.view.mvp.InboxPresenter
import com.teltavik.fiction.read.story.book.me.view.mvp.InboxView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.model.AudioBookReporter
import com.teltavik.fiction.read.story.book.reader.view.NPBookDetailOptActivity
import com.dorvitec.business.utils.NetworkUtils
import app.discover.adapter.ImageLoader
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import inbox.Review
import com.teltavik.fiction.read.story.book.databinding.NPMeInboxSecBinding

/**
 * Inbox Second Level Activity
 * Displays detailed information for a specific comment/reply
 */
class NPMeInboxSecActivity : BaseMvpActivity<NPMeInboxSecBinding, InboxPresenter>(), InboxView {

    /**
     * The extra keys written here are the ones initViews reads back, where a missing id becomes
     * -1. A null context starts nothing, because startActivity is reached only through the safe
     * call.
     */
    companion object Launcher{
        fun start(context: Context?, reviewId: Int, likeId: Int, sourceFrom: String?) {
            context?.startActivity(Intent(context, NPMeInboxSecActivity::class.java).apply {
                putExtra("SOURCE_FROM", sourceFrom)
                putExtra("REVIEW_ID", reviewId)
                putExtra("LIKE_ID", likeId)
            })
        }
    }

    /**
     * Index of the visible pager page. 0 is the replies tab, and every other value is tracked as
     * the likes tab.
     */
    private var selectedTab = 0
    private var navigator: CommonNavigator? = null
    private var review: Review? = null
    /**
     * 0 means not liked and 1 means liked. It is seeded from the detail's likeStatus (null becomes
     * 0) and toggled only by onLikeClicked.
     */
    private var likeState = 0
    private var likeCount = 0
    /**
     * Set to true by a like and false by an unlike, then handed to the likes fragment in
     * onDataRefreshed.
     */
    private var likeChanged = false
    /**
     * setupTabs appends the replies fragment and then the likes fragment, so pager index 0 is
     * replies and index 1 is likes, matching the title order.
     */
    private val fragments = ArrayList<Fragment>()
    private var likesFragment: NPInboxLikesFragment? = null

    /**
     * -1 marks an id that was not supplied or not returned. The ids are filled in initViews and in
     * the detail callback.
     */
    private var reviewId = -1
    private var likeId = -1
    private var bookId = -1
    private var sourceFrom: String? = ""
    private var bookName = ""

    override fun inflateBinding(): NPMeInboxSecBinding {
        return NPMeInboxSecBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): InboxPresenter {
        return InboxPresenter()
    }

    override fun getTitleText(): String {
       return getString(R.string.inbox_detail_title)
    }

    /**
     * Left empty; loading starts from initViews instead.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun bindEvents() {
        // The report button is routed to onCommentClicked, which opens the report popup.
        binding.reviewLayout.reportButton.setOnClickListener {
            onCommentClicked(it)
        }
        binding.reviewLayout.likeButton.setOnClickListener {
            onLikeClicked(it)
        }
        binding.networkError.retryButton.setOnClickListener {
            onRetryClicked(it)
        }
        binding.reviewLayout.bookLayout.setOnClickListener {
            onBookDetailClicked(it)
        }
    }

    /**
     * The extras must be read before loadInboxData, because the request is built from reviewId and
     * likeId.
     */
    override fun initViews() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .init()
        sourceFrom = intent.getStringExtra("SOURCE_FROM")
        reviewId = intent.getIntExtra("REVIEW_ID", -1)
        likeId = intent.getIntExtra("LIKE_ID", -1)

        setupToolbar()
        loadInboxData()
    }

    /**
     * Runs the base behaviour first, then logs the back click with the tab tag current at that
     * moment.
     */
    override fun trackBackClick() {
        super.trackBackClick()
        // Track back click
        EventTracker.track(
            eventType = "click",
            sourceFrom = if(selectedTab ==0 ) "inbox_reply" else "inbox_like",
            sourceAction = "back",
            pageName = "inbox_comment",
        )
    }

    /**
     * When offline, shows only the error panel and returns without showing the loading view or
     * making a request; the retry button calls this method again.
     */
    private fun loadInboxData() {
        // Check network connection
        if (!NetworkUtils.isNetworkAvailable(this)) {
            binding.networkError.root.visibility = View.VISIBLE
            return
        }

        // Show loading
        binding.loadingView.show()

        // The callback always hides the loading view and the reporting dialog. A null detail then
        // shows the error panel, and all binding below is skipped.
        mPresenter?.loadInboxDetail(
            reviewId, likeId
        ) { detail ->
            binding.loadingView.hide()
            dismissReportingDialog()

            if (detail == null) {
                binding.networkError.root.visibility = View.VISIBLE
            }

            detail?.let {
                binding.networkError.root.visibility = View.GONE

                // Set avatar
                ImageLoader.with(this).asBitmap()
                    .load(detail.avatar)
                    .centerCrop()
                    .placeholder(R.drawable.avatar_placeholder)
                    .into(object : BitmapImageViewTarget(binding.reviewLayout.avatar) {
                        // After the base target sets the plain bitmap, it is replaced with a
                        // RoundedBitmapDrawable built from the same bitmap.
                        override fun setResource(resource: Bitmap?) {
                            super.setResource(resource)
                            val roundedBitmapDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                            roundedBitmapDrawable.e(true)
                            binding.reviewLayout.avatar.setImageDrawable(roundedBitmapDrawable)
                        }

                    })

                // Save data
                bookId = it.bookId ?: -1
                // These saved values are what the click handlers read later. bookId, set just
                // above, falls back to -1, and review may stay null if the detail has none.
                review = it.review
                likeState = it.likeStatus ?: 0
                likeCount = it.likeCount ?: 0
                // bookName comes from the review rather than from the detail itself, and is ""
                // when there is no review.
                bookName = review?.bookName ?: ""

                // Setup tabs
                setupTabs(it.replyCount ?: 0, it.likeCount ?: 0)

                // Bind data
                binding.reviewLayout.userName.text = it.userName
                binding.reviewLayout.content.text = it.content
                // Format time
                it.time?.let { timestamp ->
                    binding.reviewLayout.time.text = DateUtils.formatTime(timestamp)
                }

                // The count label is hidden at zero. For example, a likeCount of 0 gives GONE and
                // a likeCount of 3 gives VISIBLE with the text "3".
                if(likeCount<=0){
                    binding.reviewLayout.likeCountText.visibility = View.GONE
                }else{
                    binding.reviewLayout.likeCountText.visibility = View.VISIBLE
                }
                // The text is written even when the label is hidden, so a later like only needs to
                // change its visibility.
                binding.reviewLayout.likeCountText.text = (it.likeCount ?: 0).toString()

                // Update like icon
                if (it.likeStatus == 0 || it.likeStatus == null) {
                    binding.reviewLayout.likeIcon.setImageResource(R.drawable.ic_like)
                } else {
                    binding.reviewLayout.likeIcon.setImageResource(R.drawable.ic_liked)
                }

                // Show/hide quote section
                if (!TextUtils.isEmpty(it.quote)) {
                    binding.reviewLayout.quoteLayout.visibility = View.VISIBLE
                    binding.reviewLayout.quoteLabel.text = getString(R.string.quote_label)
                } else {
                    binding.reviewLayout.quoteLayout.visibility = View.GONE
                }

                // Reports a "show" for the book, with the review's bookId as a string, or null
                // when the review or its id is missing.
                AudioBookReporter.getInstance().report(bookName, it.review?.bookId?.toString(), "inbox_detail",
                    "show")

                // Bind review data
                it.review?.let { review ->
                    binding.reviewLayout.chapterName.text = review.chapterName
                    binding.reviewLayout.bookTitle.text = review.bookTitle

                    // The cover is loaded as a bitmap straight into the ImageView, without the
                    // rounding used for the avatar.
                    ImageLoader.with(this).asBitmap()
                        .load(review.cover)
                        .into(binding.reviewLayout.bookCover)

                    // Load chapter content
                    mPresenter?.loadChapterContent(
                        review.chapterName,
                        review.chapterId,
                        review.bookId ?: -1,
                        -1
                    ) { content ->
                        if (content == null) {
                            // The chapter request is nested here, so it runs only after a detail
                            // with a review has arrived, and a missing book id is sent as -1. A
                            // null content hides the chapter block; otherwise chapterText is shown
                            // through toString.
                            binding.reviewLayout.chapterContent.visibility = View.GONE
                        } else {
                            binding.reviewLayout.chapterContent.visibility = View.VISIBLE
                            binding.reviewLayout.chapterContent.text = content.chapterText?.toString()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the pager from the fragment list and a matching list of titles. Both lists must keep
     * the order replies, likes, because the indicator's title index is used as the pager index.
     */
    private fun setupTabs(replyCount: Int, likeCount: Int) {
        // Create Fragments
        fragments.add(
            NPInboxRepliesFragment.newInstance(
                0, bookId, review?.bookId ?: -1,
                review?.commentId
            )
        )
        // The likes fragment is kept in a field so onDataRefreshed can call refreshLikeState on it
        // later.
        likesFragment = NPInboxLikesFragment.newInstance(1, bookId, likeCount)

        fragments.add(likesFragment!!)

        // Setup titles
        val titles = mutableListOf<String>()
        // A positive count uses the formatted title. For example, replyCount 3 gives replies_count
        // with 3, while 0 or a negative count gives the plain replies title.
        if (replyCount > 0) {
            titles.add(getString(R.string.replies_count, replyCount))
        }else{
            titles.add(getString(R.string.replies))
        }
        if (likeCount > 0) {
            titles.add(getString(R.string.likes_count, likeCount))
        }else{
            titles.add(getString(R.string.likes))
        }

        // Setup ViewPager
        val pagerAdapter = NPViewPageAdapter(supportFragmentManager, 1)
        pagerAdapter.setFragments(fragments)
        binding.viewPager.adapter = pagerAdapter
        // With only two pages, a limit of 1 keeps both fragments alive whichever page is shown.
        binding.viewPager.offscreenPageLimit = 1

        // Setup indicator
        navigator = CommonNavigator(this)
        navigator?.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titles, which always holds exactly two entries.
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return SimplePagerTitleView(this@NPMeInboxSecActivity).apply {
                    text = titles[index]
                    setNormalColor(resources.getColor(R.color.tab_normal))
                    setSelectedColor(resources.getColor(R.color.tab_selected))
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setTextSize(12f)
                    // Tapping a title moves the pager. The page listener below then updates
                    // selectedTab.
                    setOnClickListener { binding.viewPager.currentItem = index }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // The line is sized 6dp by 3dp, converted to pixels for this activity's
                    // density.
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    setColors(resources.getColor(R.color.indicator))
                    lineWidth = DensityUtils.dp2px(this@NPMeInboxSecActivity, 6f).toFloat()
                    lineHeight = DensityUtils.dp2px(this@NPMeInboxSecActivity, 3f).toFloat()
                }
            }
        }
        binding.magicIndicator.navigator = navigator
        // selectedTab is still 0 on the first setup, so the replies page opens first, and one
        // "show" event is sent for it here.
        binding.viewPager.currentItem = selectedTab
        EventTracker.track(
            eventType = "show",
            sourceFrom = if( selectedTab == 0) "inbox_reply" else "inbox_like",
        )
        // Binding keeps the indicator following pager scrolls and page changes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // selectedTab is updated before tracking, so the "show" event carries the tag of the
            // newly selected page.
            override fun onPageSelected(position: Int) {
                selectedTab = position

                EventTracker.track(
                    eventType = "show",
                    sourceFrom = if( selectedTab == 0) "inbox_reply" else "inbox_like",
                )
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun setupToolbar() {
        binding.toolbar.setTitleTextAppearance(this, R.style.ToolbarTitle)
        // The toolbar must be installed as the support action bar before supportActionBar is
        // configured, or those calls on a null bar would do nothing.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.s(isShowHomeAsUp())
        supportActionBar?.u(R.drawable.ic_back)
        supportActionBar?.x(getTitleText())
        binding.toolbar.setTitleTextColor(getTitleTextColor())
        // The toolbar's navigation arrow goes to onBackClicked, which tracks "inbox_comment_back"
        // and finishes; it does not pass through onBackPressed.
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        EventTracker.track(
            eventType = "click",
            sourceFrom = if( selectedTab == 0) "inbox_reply" else "inbox_like",
            sourceAction = "inbox_comment_back",
        )
        finish()
    }

    /**
     * Tracks the click, then opens the report popup. When the popup reports isSend, the presenter
     * receives the review's book and comment ids, the activity's bookId, the selected list and the
     * typed text; those ids are null if no review has loaded yet. Otherwise a "not sent" snackbar
     * is shown 60dp from the edge.
     */
    private fun onCommentClicked(view: View) {
        // Track report button click
        EventTracker.track(
            eventType = "click",
            sourceFrom  = "report",
            pageName = "inbox_comment"
        )

        EventTracker.showReportPopup(this, view, "inbox_comment") { list, dataReportTag, reportContent, isSend, isRecord ->
            if (isSend) {
                // Send report
                mPresenter?.report(
                    review?.bookId,
                    review?.commentId,
                    bookId,
                    list,
                    reportContent
                )
            } else {
                com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper.show(
                    binding.root,
                    getString(R.string.report_not_sent),
                    DensityUtils.dp2px(this, 60f),
                    false,
                    false,
                    "",
                    null
                )
            }
        }
    }

    private fun onLikeClicked(view: View) {
        // Track like button click
        EventTracker.track(
            eventType = "click",
            sourceFrom  = if( selectedTab == 0) "inbox_reply" else "inbox_like",
            sourceAction  = "like",
            pageName = "inbox_comment",
        )

        // Before a review has loaded, the click is only tracked and the state does not change.
        review?.let {
            // A like changes likeCount before calling the presenter. For example, 4 becomes 5, the
            // label shows "5", and likeState becomes 1. The icon is left to playLikeAnimation in
            // this branch.
            if (likeState == 0) {
                // Like
                likeCount++
                binding.reviewLayout.likeCountText.text = likeCount.toString()
                if(likeCount<=0){
                    binding.reviewLayout.likeCountText.visibility = View.GONE
                }else{
                    binding.reviewLayout.likeCountText.visibility = View.VISIBLE
                }
                likeState = 1
                likeChanged = true
                EventTracker.playLikeAnimation(binding.reviewLayout.likeIcon)
                mPresenter?.like(
                    it.bookId,
                    it.commentId,
                    bookId,
                    likeState
                )
            } else {
                // Unlike
                likeCount--
                if (likeCount < 0) likeCount = 0
                likeState = 0
                likeChanged = false
                EventTracker.playUnlikeAnimation(binding.reviewLayout.likeIcon)
                binding.reviewLayout.likeCountText.text = likeCount.toString()
                if(likeCount<=0){
                    binding.reviewLayout.likeCountText.visibility = View.GONE
                }else{
                    binding.reviewLayout.likeCountText.visibility = View.VISIBLE
                }
                binding.reviewLayout.likeIcon.setImageResource(R.drawable.ic_like)
                mPresenter?.like(
                    it.bookId,
                    it.commentId,
                    bookId,
                    likeState
                )


            }
        }
    }

    /**
     * Shows the loading view, then retries the whole load. If the device is still offline,
     * loadInboxData just shows the error panel again.
     */
    private fun onRetryClicked(view: View) {
        showLoadingView("")
        loadInboxData()
    }

    private fun onBookDetailClicked(view: View) {

        // Track book detail button click
        val pageName = if(selectedTab == 0) "inbox_reply" else "inbox_like"
        // Acts only once a review is loaded. Tracking falls back to book id 0, while the RBookInfo
        // is built from the review's own bookId, title and cover.
        review?.let {
            EventTracker.track(
                eventType = "click",
                sourceFrom  = pageName,
                sourceAction = "inbox_book_detail",
                bookId = it.bookId ?: 0
            )

            AudioBookReporter.getInstance().report(bookName, it.bookId?.toString(), "inbox_detail",
                "click")

            NPBookDetailOptActivity.start(
                this, RBookInfo(
                    bookId = it.bookId,
                    bookName = it.bookTitle,
                    coverWap = it.cover,

                    ),
                "review_book_info",
                "review_book_info",
                needJumpReader = false,
                sourceAction = bookName ?: "",
                rc = "",
                isFromInbox = true
            )
        }
    }

    /**
     * Logs the back event after the base class has handled the press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker.track(
            eventType = "click",
            sourceFrom = if( selectedTab == 0) "inbox_reply" else "inbox_like",
            sourceAction = "back",
            pageName = "inbox_comment",
        )
    }

    // InboxView interface implementations
    override fun showTipBar(isLoginIn: Boolean) {
        // Only a true isLoginIn shows the "report sent" snackbar; false shows nothing.
        if (isLoginIn) {
            com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper.show(
                binding.root,
                getString(R.string.report_sent),
                DensityUtils.dp2px(this, 60f),
                false,
                false,
                "",
                null
            )
        }
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * When action is true, rewrites the Likes title from the local likeCount. With tab 0 or tab 1
     * selected, i works out to 1, the Likes title. For example, likeCount 5 gives likes_count with
     * 5, and 0 gives the plain likes title.
     */
    override fun onDataRefreshed(action: Boolean) {
        if(action){
            val i = if(selectedTab == 0) selectedTab + 1 else selectedTab
            val view = navigator?.getPagerTitleView(i)
            if(view !=null && view is SimplePagerTitleView) {
                if(likeCount > 0){
                    view.text = getString(R.string.likes_count, likeCount)
                }else{
                    view.text = getString(R.string.likes)
                }

            }
            // Tells the likes fragment whether the last local action was a like (true) or an
            // unlike (false).
            likesFragment?.refreshLikeState(likeChanged)
        }
    }

}
