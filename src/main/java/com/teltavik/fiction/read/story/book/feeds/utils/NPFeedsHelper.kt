/*
 * Binds feed items onto several kinds of RecyclerView holders and sends their clicks to
 * FeedsItemListener or FeedsTagListener callbacks. Each public bind method first checks the
 * holder's concrete type and returns silently on a mismatch, so a caller can hand any holder to
 * any bind method. Card, list and book holders share private helpers for cover, title, rating,
 * read count, tags and description. Shelf, follow, collect and banner clicks forward the item to
 * the listener and then report a click through ReaderChapterManager under the page name
 * search_feeds_page. The singleton keeps one shared map of highlighted description texts keyed by
 * book id, and reads and writes a new-style flag in preferences.
 */
package com.teltavik.fiction.read.story.book.feeds.utils

import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.AppContextHolder as AppContext
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import app.discover.adapter.PageNavigator
import com.teltavik.fiction.read.story.book.common.base.utils.FormatUtil
import com.teltavik.fiction.read.story.book.feeds.bean.NPFeedsImgInfo
import app.discover.adapter.FeedsBottomHolders
import app.discover.adapter.FeedsCardHolders
import app.discover.adapter.FeedsItemListener
import app.discover.adapter.FeedsTagListener
import com.teltavik.fiction.read.story.book.feeds.view.LinkClickableSpan
import com.teltavik.fiction.read.story.book.feeds.view.NPShowMoreTextView
import com.teltavik.fiction.read.story.book.genres.view.NpCategoryListActivity
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import app.discover.adapter.ReaderChapterManager
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordConstraintLayout
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.adapter.RecommendTagAdapter
import com.teltavik.fiction.read.story.book.search.NPSearchActivity
import com.teltavik.fiction.read.story.book.tags.TagManager
import com.stx.xhb.androidx.XBanner
import app.discover.adapter.HotWordsAdapter
import app.discover.adapter.ImageLoader
import app.discover.adapter.AppLogger
import app.discover.adapter.ScreenEventTracker as Analytics
import app.discover.adapter.EventParams
import app.discover.adapter.OnRecordClickListener
import app.discover.adapter.PreferenceHelper

object NPFeedsHelper {

    /**
     * Highlighted description text per book id, shared by every list that uses this object for the
     * life of the process. Items without a book all use key 0, so they share one entry.
     * bindShowMoreText reads it and also passes it to NPShowMoreTextView.setMyText.
     */
    private val highlightTexts: MutableMap<Int, String> = LinkedHashMap()

    val kvStore = PreferenceHelper.getInstance()

    // --- 点击处理逻辑 ---
    private fun onPlayClick(listener: FeedsItemListener, item: NPFeedsInfo, view: View) {
        // Wired to the list holder's like icon, so tapping the like icon reaches
        // listener.onPlayClick, not a like callback.
        listener.onPlayClick(item)
    }

    private fun onMoreClick(listener: FeedsItemListener, info: NPFeedsInfo, view: View) {
        // Used for the list holder's comment view; it sends the tap to onCommentClick and does not
        // report a feeds click.
        listener.onCommentClick(info)
    }

    private fun onReadClick(listener: FeedsItemListener, info: NPFeedsInfo, view: View) {
        // The listener runs before the report, so the report still goes out if the listener does
        // not throw, whatever the shelf action does.
        listener.onAddShelfClick(info)
        reportFeedsClick(info)
    }

    private fun onCollectClick(listener: FeedsItemListener, item: NPFeedsInfo, view: View) {
        listener.onCollectClick(item)
        reportFeedsClick(item)
    }

    private fun onSubscribeClick(listener: FeedsItemListener, info: NPFeedsInfo, view: View) {
        listener.onFollowClick(info)
        reportFeedsClick(info)
    }

    /**
     * Routes a hot-word chip by its type string; TextUtils.equals copes with a null type. Types
     * other than book, tag and search do nothing.
     */
    private fun onHotWordClick(context: Context, item: NHotWordsSearchItem) {
        if (TextUtils.equals(item.type, "book")) {
            reportSearchEvent(
                "click_wordgroup",
                item.text, item.id.toString(), ""
            )
            // Only the id is set here; the detail page receives this minimal RBookInfo and the
            // hot-word text as extra context.
            val book = RBookInfo(item.id)
            // The recall sign is built once and passed to both the recommendation report and the
            // detail page, so both events carry the same sign.
            val recallSign = ReaderChapterManager.getInstance().buildPageLinkCode(
                "018", "0083", 7, item.ref
            )
            ReaderChapterManager.getInstance().reportRecAction(
                recallSign, item.id.toString(), "search_page",
                "click", false, 0L, 0L, 0L, null, null, null, null, null,
                null, item.text, 0, 0, false, 0, null
            )
            PageNavigator.openBookDetail(
                context, book, "feeds", "search_page_hot_words",
                false, recallSign, "search_page", null, null, null, item.text,
                null, 0, false
            )
        } else if (TextUtils.equals(item.type, "tag")) {
            reportSearchEvent(
                "click_genre",
                item.text, "", ""
            )
            // A tag chip opens the category list with the chip text as the category.
            NpCategoryListActivity.start(
                context, "search_page", item.text, null
            )
        } else if (TextUtils.equals(item.type, "search")) {
            reportSearchEvent(
                "click_searchword",
                item.text, "", ""
            )
            NPSearchActivity.start(context, "search_tag", item.text)
        }
    }

    private fun reportSearchEvent(
        clickRecord: String?,
        option: String?,
        bookId: String?,
        searchText: String?
    ) {
        // Each nullable argument collapses to an empty string, so the map never holds null values.
        // For example, the tag branch sends book_id and search_text as "".
        Analytics.reportEvent(
            "search_page",
            hashMapOf<String, String>(
                "action" to "click",
                "source" to "feeds",
                "click_record" to (clickRecord ?: ""),
                "option" to (option ?: ""),
                "book_id" to (bookId ?: ""),
                "search_text" to (searchText ?: "")
            )
        )
    }

    /**
     * 统一上报 feeds 点击事件。
     */
    private fun reportFeedsClick(info: NPFeedsInfo) {
        // The feed id goes in the slot where onHotWordClick passes its recall sign. The trace id
        // and the book's list position, defaulting to 0, let the click be matched to the earlier
        // show event from reportFeedsShow.
        ReaderChapterManager.getInstance().reportRecAction(
            info.feedId,
            info.book?.bookId?.toString(),
            "search_feeds_page",
            "click",
            false,
            0L,
            0L,
            0L,
            null, null, null, null,
            info.traceId,
            null,
            null,
            0, info.book?.position ?: 0, false,
            0,
            null
        )
    }

    fun bindRecommendClick(
        holder: RecyclerView.ViewHolder,
        info: NPFeedsInfo?,
        listener: FeedsItemListener
    ) {
        // Only a HeaderHolder gets the share click; other holders are ignored.
        if (holder is FeedsCardHolders.HeaderHolder) {
            holder.headerView.setOnClickListener { v -> onShareClick(listener, info, v) }
        }
    }

    fun bindCardHolder(
        holder: RecyclerView.ViewHolder,
        info: NPFeedsInfo?,
        listener: FeedsItemListener
    ) {
        // Silently skips any other holder type, and a null info binds nothing, so views keep
        // whatever a previous bind left in them.
        if (holder !is FeedsCardHolders.CardHolder) return
        info?.let {
            bindBanner(it, holder.banner, listener)
            bindTags(holder.tagRecycler, it.book?.tagNames?.toList())
            bindCover(it.book, holder.coverView)
            bindTitle(it.book, holder.titleView)
            bindRating(it.book, holder.ratingText, holder.starBar, holder.ratingLayout)
            bindReadCount(it.book, holder.readCountView, holder.ratingLayout)
            bindShowMoreText(it, holder.descView, listener)
            holder.commentView.setOnClickListener { v -> onCommentClick(listener, it, v) }
            // The follow label and icon come from isFollowed on every bind, so a recycled holder
            // never keeps the previous item's state. Followed uses grey #999999 and unfollowed
            // uses blue #5680fa.
            if (it.isFollowed) {
                holder.followIcon.setImageResource(R.drawable.iconFollowed)
                holder.followText.text =
                    AppContext.context().getString(R.string.followed)
                holder.followText.setTextColor(Color.parseColor("#999999"))
            } else {
                holder.followIcon.setImageResource(R.drawable.iconFollow)
                holder.followText.text =
                    AppContext.context().getString(R.string.follow)
                holder.followText.setTextColor(Color.parseColor("#5680fa"))
            }

            holder.addShelfView.setOnClickListener { v -> onAddShelfClick(listener, it, v) }
            // followView and textExpandView are nullable, so a layout without them still binds.
            if (holder.followView != null) {
                holder.followView!!.setOnClickListener { v -> onFollowClick(listener, it, v) }
            }
            if (holder.textExpandView != null) {
                holder.textExpandView!!.setOnClickListener { v -> onExpandClick(it, listener, v) }
            }
        }
    }

    fun bindListHolder(
        holder: RecyclerView.ViewHolder,
        info: NPFeedsInfo?,
        listener: FeedsItemListener
    ) {
        if (holder !is FeedsCardHolders.ListHolder) return
        info?.let {
            // The record view is bound only when at least one picture URL exists, and only the
            // first URL is used. With an empty list, setLiked is not called on the record view
            // either.
            if (it.picUrls != null && it.picUrls!!.isNotEmpty()) {
                holder.recordView.bindRecord("FEEDS", it.picUrls!![0])
                holder.recordView.setLiked(it.isLiked)
            }
            bindTags(holder.tagRecycler, it.book?.tagNames?.toList())
            bindCover(it.book, holder.coverView)
            bindTitle(it.book, holder.titleView)
            bindRating(it.book, holder.ratingText, holder.starBar, holder.ratingLayout)
            bindReadCount(it.book, holder.readCountView, holder.ratingLayout)
            bindShowMoreText(it, holder.descView, listener)
            // The like icon reflects isLiked, but its tap is handled by onPlayClick.
            if (it.isLiked) {
                holder.likeIcon.setImageResource(R.drawable.iconCollected)
            } else {
                holder.likeIcon.setImageResource(R.drawable.iconCollect)
            }

            holder.likeIcon.setOnClickListener { v -> onPlayClick(listener, it, v) }
            if (it.isFollowed) {
                holder.followIcon.setImageResource(R.drawable.iconFollowed)
                holder.followText.text =
                    AppContext.context().getString(R.string.followed)
                holder.followText.setTextColor(Color.parseColor("#999999"))
            } else {
                holder.followIcon.setImageResource(R.drawable.iconFollow)
                holder.followText.text =
                    AppContext.context().getString(R.string.follow)
                holder.followText.setTextColor(Color.parseColor("#5680fa"))
            }
            holder.commentView.setOnClickListener { v -> onMoreClick(listener, it, v) }
            holder.addShelfView.setOnClickListener { v -> onReadClick(listener, it, v) }
            // Tapping the record area goes through onCollectClick, which also reports a feeds
            // click.
            holder.recordView.setOnClickListener { v -> onCollectClick(listener, it, v) }
            if (holder.followView != null) {
                holder.followView!!.setOnClickListener { v -> onSubscribeClick(listener, it, v) }
            }
            if (holder.textExpandView != null) {
                holder.textExpandView!!.setOnClickListener { v -> onTextExpandClick(it, listener, v) }
            }
        }
    }

    fun bindFooterClicks(
        context: Context,
        holder: RecyclerView.ViewHolder,
        info: NPFeedsInfo?,
        listener: FeedsTagListener
    ) {
        // The context parameter is not read here; both views are optional and bound only when
        // present.
        if (holder !is FeedsBottomHolders.BottomHolder) return
        holder.tagView?.setOnClickListener { v -> onTagItemClick(listener, info, v) }
        holder.bottomView?.setOnClickListener { v -> onBottomClick(listener, info, v) }
    }

    fun bindPersonHolder(
        context: Context,
        holder: RecyclerView.ViewHolder,
        info: NPFeedsInfo?,
        listener: FeedsTagListener
    ) {
        if (holder !is FeedsBottomHolders.PersonHolder) return
        // Shares onSearchClick with the bottom view and tells the two apart only by the source
        // string search_person.
        holder.personView?.setOnClickListener { v -> onPersonClick(listener, info, v) }
    }

    fun bindBookHolder(
        context: Context,
        holder: RecyclerView.ViewHolder,
        info: NPFeedsInfo?,
        listener: FeedsTagListener
    ) {
        if (holder !is FeedsBottomHolders.BookHolder) return
        info?.let {
            // Tags are bound here from a copy of tagNames, then bound again further down when the
            // book has tags.
            bindTags(holder.tagRecycler, it.book?.tagNames?.toList())

            if (it.book != null) {
                bindTitle(it.book, holder.titleView)
                // The cover is loaded with the given context, not the app context used by
                // bindCover.
                holder.coverView?.let { cover ->
                    ImageLoader.with(context).load(it.book!!.coverUrl).placeholder(R.drawable.coverPlaceholder)
                        .into(cover)
                }

                holder.authorView?.text = it.book?.author

                it.book?.let { book ->
                    if (book.readCount != null && book.readCount!!.toInt() > 1000) {
                        holder.readCountLayout?.visibility = View.VISIBLE
                        when (val count = book.readCount!!.toLong()) {
                            in 1_000_000..Long.MAX_VALUE -> {
                                holder.readCountView?.text = AppContext.context().getString(
                                    R.string.readCountWanDetail, FormatUtil.formatCount(
                                        count / 1_000_000.0
                                    )
                                )
                            }

                            else -> {
                                holder.readCountView?.text = AppContext.context().getString(
                                    R.string.readCountKDetail,
                                    FormatUtil.formatCount(count / 1_000.0)
                                )
                            }
                        }
                    } else {
                        holder.readCountLayout?.visibility = View.GONE
                    }
                    book.tagNames?.let { tags -> bindTags(holder.tagRecycler, tags.toMutableList()) }
                    // Only an empty or null score hides the rating box here. bindRating below gets
                    // null for its box argument, so it changes only the text and the stars.
                    if (!TextUtils.isEmpty(book.score)) {
                        holder.ratingLayout?.visibility = View.VISIBLE
                    } else {
                        holder.ratingLayout?.visibility = View.GONE
                    }
                    bindRating(book, holder.ratingText, holder.starBar, null)
                }
            }
            // The rank badge is set after the book fields and runs even when book is null.
            bindRankBadge(it, holder)

            // These parameters are attached to the record layout so its own click or exposure
            // logic can read them. The feed id and position default the same way as in
            // reportFeedsClick.
            val builder = EventParams().newBuilder()
            builder.setBookId(it.book?.bookId?.toString())
            builder.setFeedId(it.feedId.toString())
            builder.setSource("feeds")
            builder.setUserInfo(TagManager.userTag())
            builder.setTraceId(it.traceId)
            builder.setPage("search_feeds_page")
            builder.setPosition(it.book?.position ?: 0)
            val params = builder.build()
            holder.recordLayout?.setRecordData(params)

            holder.recordLayout?.setOnRecordClick(object : OnRecordClickListener {
                override fun onClick(view: View?) {
                    // info is non-null here because this code runs inside info?.let and the
                    // parameter cannot change later.
                    listener.onRecordClick(info!!)
                }
            })
        }
    }

    fun bindTagRecycler(
        context: Context,
        holder: RecyclerView.ViewHolder,
        info: NPFeedsInfo?,
        listener: FeedsTagListener
    ) {
        // Each bind replaces the layout manager and the adapter, so nothing from a previous bind
        // of this holder is reused.
        if (holder !is FeedsBottomHolders.TagsHolder) return
        val recyclerView = holder.tagRecycler
        recyclerView?.layoutManager =
            object : FlexboxLayoutManager(AppContext.context()) {
                // Whatever value is passed in, this override always forwards 0 to the superclass,
                // and f0 below always forwards 1.
                override fun e0(flexDirection: Int) {
                    super.e0(0)
                }

                override fun f0(flexWrap: Int) {
                    super.f0(1)
                }

                // The tag list cannot scroll vertically and nested scrolling is off, so the outer
                // feed list handles all vertical drags.
                override fun canScrollVertically(): Boolean {
                    return false // 禁止垂直滚动
                }
            }
        recyclerView?.setHasFixedSize(true)
        recyclerView?.isNestedScrollingEnabled = false

        // The click lambda captures the context passed to this method, and onHotWordClick uses
        // that context to start the next screen.
        val adapter = HotWordsAdapter(
            AppContext.context(), true
        ) { item -> onHotWordClick(context, item) }
        // The holder keeps a reference to the adapter; the data is set afterwards and may be null
        // when info or its tag list is null.
        holder.setTagAdapter(adapter)
        adapter.setData(info?.tagList)
        recyclerView?.adapter = adapter
    }


    // --- 图片加载、UI 更新 ---
    private fun loadBannerImage(banner: XBanner?, o: Any?, view: View?, position: Int) {
        // The cast works because bindBanner feeds the banner only NPFeedsImgInfo items. A null URL
        // loads an empty string, which leaves the placeholder showing.
        val img = (o as NPFeedsImgInfo).imageUrl
        ImageLoader.with(AppContext.context()).load(img ?: "")
            .placeholder(R.drawable.bannerPlaceholder).centerCrop().into((view as ImageView?)!!)
    }

    private fun onBannerClick(
        listener: FeedsItemListener,
        item: NPFeedsInfo,
        banner: XBanner?,
        o: Any?,
        view: View?,
        position: Int
    ) {
        // A banner tap counts as a collect action and reports a feeds click, the same as the list
        // record view.
        listener.onCollectClick(item)
        reportFeedsClick(item)
    }

    private fun bindBanner(info: NPFeedsInfo, banner: XBanner, listener: FeedsItemListener) {
        // With no banner URLs, the banner gets no data, no loader and no click listener, so a
        // recycled banner keeps what a previous bind gave it.
        val urls: List<String>? = info.bannerUrls
        val imgs: MutableList<NPFeedsImgInfo> = ArrayList()
        if (urls != null) {
            for (url in urls) {
                imgs.add(NPFeedsImgInfo(url))
            }
            banner.setBannerData(imgs)
            banner.loadImage { banner, o, view, position ->
                loadBannerImage(
                    banner, o, view, position
                )
            }
            banner.setOnItemClickListener { banner, o, view, position ->
                onBannerClick(
                    listener,
                    info, banner, o, view, position
                )
            }
        }
    }

    private fun bindShowMoreText(
        info: NPFeedsInfo?, view: NPShowMoreTextView,
        listener: FeedsItemListener
    ) {
        if (info != null) {
            // Books with a cached highlight text skip the collapsing view. The cached text is
            // shown directly with a clickable span.
            if (highlightTexts.containsKey(info.book?.bookId ?: 0)) {
                val allShow = AppContext.context().resources.getString(
                    R.string.highlightKeyword
                )
                // A missing entry cannot happen after containsKey because the map holds non-null
                // values; the early return only satisfies the type checker.
                val text = highlightTexts[info.book?.bookId ?: 0] ?: return
                val ssb = SpannableStringBuilder()
                ssb.append(text)
                // The clickable span runs from the first occurrence of the highlightKeyword string
                // to the end of the text. For example, a 120-character text whose keyword starts
                // at 110 is clickable over characters 110 to 120.
                ssb.setSpan(
                    LinkClickableSpan(AppContext.context(), object : LinkClickableSpan.LinkClickListener {
                        override fun onClick(view: View?) {
                            listener.onExpandClick(info)
                        }
                    }),
                    text.indexOf(allShow), text.length, 0
                )
                // LinkMovementMethod is needed so taps on the span reach its click listener.
                view.movementMethod = LinkMovementMethod.getInstance()
                view.setText(ssb, TextView.BufferType.SPANNABLE)
            } else {
                // Without a cached entry, the view gets the item and the shared map, is capped at
                // four lines, and sends its span clicks to onExpandClick.
                view.setMyText(info, highlightTexts)
                view.maxShowLines = 4
                view.setOnAllSpanClickListener(object : LinkClickableSpan.LinkClickListener {
                    override fun onClick(widget: View?) {
                        listener.onExpandClick(info)
                    }
                })
            }
        }
    }

    private fun bindCover(info: RBookInfo?, view: ImageView) {
        if (info != null) {
            ImageLoader.with(AppContext.context()).load(info.coverUrl)
                .placeholder(R.drawable.coverPlaceholder)
                .into(view)
        }
    }

    private fun bindTitle(info: RBookInfo?, view: TextView?) {
        view?.text = info?.bookName
    }

    private fun bindRating(
        info: RBookInfo?, ratingText: TextView?, starBarView: StarBarView?,
        ratingBox: FrameLayout?
    ) {
        // A null book leaves all three rating views as they were.
        if (info != null) {
            if (!TextUtils.isEmpty(info.score)) {
                // 4.8 is the star value used when the score text cannot be parsed as a number. The
                // raw score text is still shown: a score of "abc" shows "abc" with 4.8 stars.
                var rating = 4.8f
                try {
                    rating = info.score?.toFloat() ?: 4.8f
                } catch (e: Exception) {
                    rating = 4.8f
                    e.printStackTrace()
                }
                // All three rating views are made visible together; any of them may be null, and a
                // null view is skipped.
                ratingText?.visibility = View.VISIBLE
                starBarView?.visibility = View.VISIBLE
                ratingBox?.visibility = View.VISIBLE

                ratingText?.text = info.score
                starBarView?.setStarMark(rating)
            } else {
                ratingText?.visibility = View.GONE
                starBarView?.visibility = View.GONE
                ratingBox?.visibility = View.GONE
            }
        }
    }

    private fun bindReadCount(
        info: RBookInfo?,
        readCountView: TextView,
        readCountLayout: FrameLayout
    ) {
        if (info != null) {
            // Same thresholds as the book holder but with shorter strings: 1,500 reads formats 1.5
            // with readCountK, and 1,000,000 exactly formats 1.0 with readCountWan.
            if (info.readCount != null && info.readCount!!.toInt() > 1000) {
                readCountView.visibility = View.VISIBLE
                when (val count = info.readCount!!.toLong()) {
                    in 1_000_000..Long.MAX_VALUE -> {
                        readCountView.text = AppContext.context().getString(
                            R.string.readCountWan,
                            FormatUtil.formatCount(count / 1_000_000.0)
                        )
                    }

                    else -> {
                        readCountView.text = AppContext.context().getString(
                            R.string.readCountK,
                            FormatUtil.formatCount(count / 1_000.0)
                        )
                    }
                }
                readCountLayout.visibility = View.VISIBLE
            } else {
                readCountView.visibility = View.GONE
                readCountLayout.visibility = View.GONE
            }
        }
    }

    private fun bindTags(
        tagRecycler: RecyclerView?,
        bookTags: List<String>?
    ) {
        Logger.e("NPFeedsHelper", "bookTags is $bookTags")
        // A new adapter is created on every bind. If the recycler is null, the adapter is still
        // filled but never shown.
        val adapter = RecommendTagAdapter(AppContext.context())
        if (tagRecycler != null) {
            // The tags are laid out in one horizontal row.
            tagRecycler.layoutManager = LinearLayoutManager(
                AppContext.context(),
                LinearLayoutManager.HORIZONTAL, false
            )
            tagRecycler.adapter = adapter
        }
        // A null list leaves the new adapter empty, which clears tags shown from an earlier bind.
        // Otherwise at most the first two tags show: ["a", "b", "c"] becomes ["a", "b"].
        if (bookTags != null) {
            if (bookTags.size >= 2) {
                adapter.setData(bookTags.subList(0, 2))
            } else {
                adapter.setData(bookTags)
            }
        }
    }

    private fun onShareClick(listener: FeedsItemListener, info: NPFeedsInfo?, view: View?) {
        listener.onShareClick(info)
    }

    private fun onCommentClick(listener: FeedsItemListener, info: NPFeedsInfo, view: View?) {
        listener.onCommentClick(info)
    }

    private fun onAddShelfClick(listener: FeedsItemListener, info: NPFeedsInfo, view: View?) {
        listener.onAddShelfClick(info)
        reportFeedsClick(info)
    }

    private fun onFollowClick(listener: FeedsItemListener, info: NPFeedsInfo, view: View?) {
        listener.onFollowClick(info)
        reportFeedsClick(info)
    }

    private fun onTextExpandClick(info: NPFeedsInfo, listener: FeedsItemListener, view: View?) {
        // A null description becomes "", so the length check below never sees null.
        val desc: String? = info.desc ?: ""
        // Only descriptions longer than 200 characters expand. A 200-character text is ignored and
        // a 201-character text reaches onExpandClick.
        if (desc != "" && desc!!.length > 200) {
            listener.onExpandClick(info)
        }
    }

    private fun onExpandClick(info: NPFeedsInfo, listener: FeedsItemListener, view: View?) {
        val desc: String? = info.desc ?: ""
        // Same rule as onTextExpandClick: the card holder uses this copy and the list holder uses
        // the other one.
        if (desc != "" && desc!!.length > 200) {
            listener.onExpandClick(info)
        }
    }

    private fun onTagItemClick(listener: FeedsTagListener, info: NPFeedsInfo?, view: View?) {
        listener.onTagClick(info)
    }

    private fun onBottomClick(listener: FeedsTagListener, info: NPFeedsInfo?, view: View?) {
        // Both the bottom view and the person view call onSearchClick; the source string is the
        // only difference.
        listener.onSearchClick(info, "search_bottom")
    }

    private fun onPersonClick(listener: FeedsTagListener, info: NPFeedsInfo?, view: View?) {
        listener.onSearchClick(info, "search_person")
    }

    private fun onCoverClick(listener: FeedsItemListener, info: NPFeedsInfo?, view: View?) {
        listener.onCoverClick(info)
    }


    // --- header 点击处理 ---
    fun bindHeaderClick(holder: RecyclerView.ViewHolder, info: NPFeedsInfo?, listener: FeedsItemListener) {
        // Only a FooterHolder is bound, and its footer view opens the cover callback with the
        // possibly null info.
        if (holder is FeedsCardHolders.FooterHolder) {
            holder.footerView.setOnClickListener { v -> onCoverClick(listener, info, v) }
        }
    }

    // 读取 FEEDS_KV_NAME 中的新样式设置，默认 false
    fun isFeedsNewStyle(): Boolean {
        // The flag lives in the FEEDS_KV_NAME store under FEEDSNEW_STYLE and is false until
        // setFeedsNewStyle writes it.
        return PreferenceHelper.getPrefs("FEEDS_KV_NAME")
            .getBoolean("FEEDSNEW_STYLE", false)
    }

    fun setFeedsNewStyle(value: Boolean) {
        PreferenceHelper.getPrefs("FEEDS_KV_NAME")
            .putBoolean("FEEDSNEW_STYLE", value)
    }

    fun reportFeedsShow(info: NPFeedsInfo?) {
        info?.let {
            // Sends the same arguments as reportFeedsClick, but with the action show, so show and
            // click events for a feed share its feed id, trace id and position.
            ReaderChapterManager.getInstance().reportRecAction(
                it.feedId, it.book?.bookId?.toString(),
                "search_feeds_page", "show", false, 0, 0, 0, null, null, null, null,
                it.traceId, null, null, 0, info.book?.position ?: 0, false, 0, null
            )
        }
    }

    private fun bindRankBadge(
        info: NPFeedsInfo,
        holder: FeedsBottomHolders.BookHolder
    ) {
        val reason = info.showRank
        // A null rank becomes -1, which matches none of the styled ranks below.
        val rank = info.rank ?: -1
        // Ranks 1, 2 and 3 each have their own background and text colour, and ranks 4 to 12 share
        // one style. Example: rank 7 gets rankOtherBg with the text "7". Any other rank leaves the
        // badge's background and text as a previous bind set them.
        if (rank == 1) {
            holder.rankBadge?.setBackgroundResource(R.drawable.rankOneBg)
            holder.rankText?.text = rank.toString()
            holder.rankText?.setTextColor(AppContext.context().resources.getColor(R.color.rankOneColor))
        } else if (rank == 2) {
            holder.rankBadge?.setBackgroundResource(R.drawable.rankTwoBg)
            holder.rankText?.text = rank.toString()
            holder.rankText?.setTextColor(AppContext.context().resources.getColor(R.color.rankTwoColor))
        } else if (rank == 3) {
            holder.rankBadge?.setBackgroundResource(R.drawable.rankThreeBg)
            holder.rankText?.text = rank.toString()
            holder.rankText?.setTextColor(AppContext.context().resources.getColor(R.color.rankThreeColor))
        } else if (rank in 4..12) {
            holder.rankBadge?.setBackgroundResource(R.drawable.rankOtherBg)
            holder.rankText?.text = rank.toString()
            holder.rankText?.setTextColor(AppContext.context().resources.getColor(R.color.rankOtherColor))
        }
        // Visibility depends only on showRank being 1, not on the rank value. So rank 20 with
        // showRank 1 still shows the badge with whatever styling it already had.
        if (reason != null && reason == 1) {
            holder.rankBadge?.visibility = View.VISIBLE
        } else {
            holder.rankBadge?.visibility = View.GONE
        }
    }
}
