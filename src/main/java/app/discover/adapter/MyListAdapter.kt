/*
 * Binds a library list of reading records to RecyclerView rows, where each record becomes either
 * an operation row (a banner or a genres entrance) or a book row with a cover, title, progress
 * bar, status text and red dot. onBindViewHolder first resets the recycled row's visibilities and
 * height. It then writes the same views in several passes in a fixed order, and a later pass
 * overrides an earlier one: base read-time text and progress, the recently-added red dot, the
 * first-row just-read state, serial update tips, collection text, and finally the expiry colors
 * and label. Serial rows write the adapter-wide redDotShown flag while binding, and every
 * analytics call reads it. reportVisibleRecords is never called from inside the adapter; it sets
 * each record's isRecord flag so that a record's exposure is reported once per stay on screen, and
 * countPendingRecords reads the same flag.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPCoversView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget.NPGenresEntranceView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

/**
 * The context passed in is used to inflate rows, load covers and read colors; string resources
 * come from AppContextHolder instead.
 */
class MyListAdapter constructor(context : Context) : RecyclerView.Adapter<MyListAdapter.BookViewHolder>() {

    /**
     * Nullable and replaceable through setRecords; every reader checks for null, and a null list
     * reads as zero rows.
     */
    private var records: ArrayList<RBookReadRecord>? = ArrayList()
    /**
     * Null until setListener is called; every callback goes through ?. so events are dropped while
     * no listener is set.
     */
    private var listener: ReadCallback? = null
    val context : Context = context
    /**
     * Shared across all rows: the most recently bound serial row sets it when
     * currentSerialChapterNum exceeds serialChapterNum and clears it otherwise, other rows leave
     * it untouched, and every LibraryAnalytics call passes it on.
     */
    private var redDotShown:Boolean = false

    /**
     * Bounds-checked lookup that returns null for a null list or a position outside 0 until size,
     * e.g. position 5 on a 5-item list.
     */
    private fun getRecord(position: Int): RBookReadRecord? {
        return if (records == null || position < 0 || position >= records!!.size){
            null
        }else{
            records!![position]
        }
    }

    /**
     * Shows the red "Leaving soon" label only when expire is 0, 1 or 2; with null or any other
     * value the label stays hidden by the reset at the start of binding. The expiring_remind event
     * is sent on each bind that shows the label, and only for a positive bookId.
     */
    private fun showExpiringRemind(expire: Int?, bookId: Int, holder: BookViewHolder) {
        if (expire != null && expire in 0..2) {
            holder.getOutOfDateText()?.visibility = View.VISIBLE
            holder.getOutOfDateText()?.text = "Leaving soon"
            holder.getOutOfDateText()?.setTextColor(Color.parseColor("#E15555"))
            if (bookId > 0) {
                ScreenEventTracker.track("expiring_remind", hashMapOf(
                    "action" to "show",
                    "book_id" to bookId,
                    "show_record" to "my_list"
                ))
            }
        }
    }

    /**
     * Looks up every child view once, when the holder is created; the getters return nullable
     * types, so if a layout lacks a view the callers' ?. calls skip it.
     */
    class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val bookLayout = view.findViewById<ConstraintLayout>(R.id.view_book_library)  //条目的布局
        private val coverImage = view.findViewById<NPRCornerImgView>(R.id.imgv_book_library) //书籍的封面
        private val redDotView = view.findViewById<View>(R.id.view_red_dot) //红点
        private val splitView = view.findViewById<View>(R.id.view_lib_split)//一本书上下分割的布局
        private val justReadText =
            view.findViewById<LatoRegularTextView>(R.id.tv_book_just_read)//刚刚阅读的控件
        private val recommendedText = view.findViewById<TextView>(R.id.tv_lib_recommended) //推荐控件
        private val titleText = view.findViewById<LatoBoldTextView>(R.id.tv_book_library_title)  //书籍的名称控件
        private val readTimeText = view.findViewById<LatoRegularTextView>(R.id.tv_read_time)
        private val progressBar =
            view.findViewById<ProgressBar>(R.id.progressBar_book_library) //进度条
        private val statusLayout = view.findViewById<LinearLayout>(R.id.lv_book_status)
        private val statusImage = view.findViewById<AppCompatImageView>(R.id.imgv_book_status)
        private val statusTitleText = view.findViewById<LatoBoldTextView>(R.id.tv_book_status)
        private val activityLayout = view.findViewById<LinearLayout>(R.id.view_library_activity)
        private val headerImage = view.findViewById<NPRCornerImgView>(R.id.imgv_book_header)
        private val bannerImage = view.findViewById<NPRCornerImgView>(R.id.imgv_activity_banner)
        private val genresEntranceView =
            view.findViewById<NPGenresEntranceView>(R.id.view_genres_control)
        private val bannerView = view.findViewById<View>(R.id.view_banner)
        private val myListBottomView = view.findViewById<View>(R.id.view_library_my_list_bottom)
        private val operationBottomView =
            view.findViewById<View>(R.id.view_library_operation_bottom)

        //合集书籍view
        private val collectionCoversView = view.findViewById<NPCoversView>(R.id.view_book_collection_cover)//书籍的封面cover
        private val statusLayout1 = view.findViewById<LinearLayout>(R.id.lv_book_status_1)
        private val status1Text = view.findViewById<LatoBoldTextView>(R.id.tv_book_status_1)//status 1图标里面的文字
        private val statusTipsText = view.findViewById<LatoRegularTextView>(R.id.tv_book_status_2_tips)
        private val outOfDateText = view.findViewById<LatoBoldTextView>(R.id.txt_out_of_date)
        private val seriesTagText = view.findViewById<DDinBoldTextView>(R.id.tv_series_tag)
        private val audioTagImage = view.findViewById<AppCompatImageView>(R.id.iv_audio_tag)

        fun getBookLayout(): ConstraintLayout? {
            return bookLayout
        }

        fun getCoverImage(): NPRCornerImgView? {
            return coverImage
        }

        fun getRedDotView(): View? {
            return redDotView
        }

        fun getSplitView(): View? {
            return splitView
        }

        fun getJustReadText(): LatoRegularTextView? {
            return justReadText
        }

        fun getRecommendedText(): TextView? {
            return recommendedText
        }

        fun getTitleText(): LatoBoldTextView? {
            return titleText
        }

        fun getReadTimeText(): LatoRegularTextView? {
            return readTimeText
        }

        fun getProgressBar(): ProgressBar? {
            return progressBar
        }

        fun getStatusLayout(): LinearLayout? {
            return statusLayout
        }

        fun getStatusImage(): AppCompatImageView? {
            return statusImage
        }

        fun getStatusTitleText(): LatoBoldTextView? {
            return statusTitleText
        }

        fun getActivityLayout(): LinearLayout? {
            return activityLayout
        }

        fun getHeaderImage(): NPRCornerImgView? {
            return headerImage
        }

        fun getBannerImage(): NPRCornerImgView? {
            return bannerImage
        }

        fun getGenresEntranceView(): NPGenresEntranceView? {
            return genresEntranceView
        }

        fun getBannerView(): View? {
            return bannerView
        }

        fun getMyListBottomView(): View? {
            return myListBottomView
        }

        fun getOperationBottomView(): View? {
            return operationBottomView
        }

        fun getCollectionCoversView(): NPCoversView? {
            return collectionCoversView
        }

        fun getStatusLayout1(): LinearLayout? {
            return statusLayout1
        }

        fun getStatus1Text(): LatoBoldTextView? {
            return status1Text
        }

        fun getStatusTipsText(): LatoRegularTextView? {
            return statusTipsText
        }

        fun getOutOfDateText(): LatoBoldTextView? {
            return outOfDateText
        }

        fun getSeriesTagText(): DDinBoldTextView? {
            return seriesTagText
        }

        fun getAudioTagImage(): AppCompatImageView? {
            return audioTagImage
        }
    }

    /**
     * Binds one row; because holders are recycled, any visibility, height, text or color that one
     * branch changes must be set again on every other path. When getRecord yields null, the method
     * returns without touching the row.
     */
    override fun onBindViewHolder(holder: BookViewHolder, pos: Int) {
        val item = getRecord(pos) ?: return
        // Hides the views that only some branches show, so a recycled holder does not keep the
        // previous row's label or bottom spacer.
        holder.getOutOfDateText()?.visibility = View.GONE
        holder.getMyListBottomView()?.visibility = View.GONE
        holder.getOperationBottomView()?.visibility = View.GONE
        // The height is reset to 96dp on every bind because the just-read row further down grows
        // the same layout to 106dp.
        val layoutParams = holder.getBookLayout()?.layoutParams
        layoutParams?.apply {
            height =
                DensityUtils.instance.dpToPx(dp = 96f)
        }
        if (null != holder.getBookLayout()) {
            holder.getBookLayout()?.layoutParams = layoutParams
        }
        // A record is drawn as an operation row only when it is flagged isOperationInfo and has
        // neither a book name nor a cover URL; a flagged record that has either one is drawn as a
        // book.
        if (item.isOperationInfo && TextUtils.isEmpty(item.bookName) && TextUtils.isEmpty(item.bookCoverImgUrl)){
            holder.getActivityLayout()?.visibility = View.VISIBLE
            holder.getBookLayout()?.visibility = View.GONE
            holder.getSplitView()?.visibility = View.GONE
            // Only the last position gets the bottom spacer; the reset above keeps it hidden
            // everywhere else.
            if (pos == itemCount - 1){
                holder.getOperationBottomView()?.visibility = View.VISIBLE
            }

            // A configured banner needs both headTitle and headLink to be non-null; headTitle is
            // loaded into the banner image, and headLink is what a banner click passes on.
            if (BannerEntranceCache.INSTANCE.headTitle != null && BannerEntranceCache.INSTANCE.headLink != null){
                //使用配置的banner
                holder.getGenresEntranceView()?.visibility = View.GONE
                holder.getBannerView()?.visibility = View.VISIBLE
                BannerEntranceCache.INSTANCE.headTitle?.let { bannerUrl ->
                    holder.getBannerImage()?.let {
                        // Loads without animation and shows the default banner drawable while the
                        // image is pending.
                        GlideHelper.glideWith(it.context).asDrawable().load(bannerUrl)
                            .dontAnimate()
                            .placeholder(R.drawable.ic_discover_banner_default)
                            .into(it)
                    }
                }
            } else {
                holder.getBannerView()?.visibility = View.GONE
                // With no banner, the genres entrance appears only when the personalized list
                // switch is on; otherwise the activity layout is hidden too, and with the book
                // layout already gone the row shows nothing.
                if (FeatureSwitches.INSTANCE.isPersonalizedListOn()){
                    holder.getGenresEntranceView()?.visibility = View.VISIBLE
                    holder.getGenresEntranceView()?.refresh()
                }else{
                    holder.getActivityLayout()?.visibility = View.GONE
                    holder.getGenresEntranceView()?.visibility = View.GONE
                }
            }
        }else{
            holder.getActivityLayout()?.visibility = View.GONE
            holder.getBookLayout()?.visibility = View.VISIBLE
            // Book rows have their own bottom spacer, separate from the one used by operation
            // rows.
            if (pos == itemCount - 1){
                holder.getMyListBottomView()?.visibility = View.VISIBLE
            }
            // The audio tag follows audioBookId on every bind and shows only when that value is
            // positive.
            if (item.audioBookId > 0) {
                holder.getAudioTagImage()?.visibility = View.VISIBLE
            }else {
                holder.getAudioTagImage()?.visibility = View.GONE
            }
            // A positive bookCollectionId switches to the multi-cover view; the single cover
            // becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
            if (item.bookCollectionId > 0){
                holder.getCollectionCoversView()?.visibility = View.VISIBLE
                holder.getCoverImage()?.visibility = View.INVISIBLE
                holder.getCollectionCoversView()?.setCoverUrls(item.coverUrls)
                holder.getSeriesTagText()?.visibility = View.GONE
            }else{
                holder.getCollectionCoversView()?.visibility = View.GONE
                holder.getCoverImage()?.visibility = View.VISIBLE
                holder.getCoverImage()?.apply {
                    // A record with a negative expireRemaining that BookCache does not allow to be
                    // read after expiry is loaded through CoverDimTransformation; a null
                    // expireRemaining counts as 0 and loads normally. DiskCacheStrategy.DATA keeps
                    // the fetched source data on disk.
                    if ((item.expireRemaining ?: 0) < 0 && !BookCache.getInstance().isRecordSupportExpireRead(item)) {
                        GlideHelper.glideWith(this@MyListAdapter.context)
                            .load(item.bookCoverImgUrl).placeholder(R.drawable.book_sample_one)
                            .transform(CoverDimTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.DATA).into(this)
                    } else {
                        GlideHelper.glideWith(this@MyListAdapter.context).load(item.bookCoverImgUrl)
                            .placeholder(R.drawable.book_sample_one)
                            .diskCacheStrategy(DiskCacheStrategy.DATA).into(this)
                    }
                }
                // The series tag shows only on single books with a non-empty tag; the collection
                // branch above always hides it.
                if (item.seriesTag.isNullOrEmpty()) {
                    holder.getSeriesTagText()?.visibility = View.GONE
                } else {
                    holder.getSeriesTagText()?.visibility = View.VISIBLE
                    holder.getSeriesTagText()?.text = item.seriesTag
                }
            }

            //书籍类型（recommended/added）
            var bookType: String? = null
            //书籍状态（Active/Expired）
            var bookStatus: String? = null
            // Starting status is "active" when expireRemaining is above 0 or BookCache allows
            // reading after expiry, else "expired"; e.g. expireRemaining 0 without that allowance
            // gives "expired". Later steps may replace it with "recommended" or "continue", and
            // the click analytics sends the final value.
            bookStatus = if ((item.expireRemaining ?: 0) > 0 || BookCache.getInstance().isRecordSupportExpireRead(item)) "active" else "expired"

            //推荐状态
            if (item.recommended == 1 && item.lastReadProgress <= 0f && item.lastReadChapter < 1) {
                //推荐状态
                bookType = "recommended"
                // This recommended test uses the raw lastReadChapter; later tests repeat it with
                // the derived lastReadChapter, which can differ for long series.
                bookStatus = "recommended"
                holder.getRecommendedText()?.visibility = View.VISIBLE     //显示推荐标志
                holder.getRecommendedText()?.text = AppContextHolder.instance.getApplication().getString(R.string.lib_recommended)
                holder.getProgressBar()?.visibility = View.GONE  //不显示进度条
            } else {
                holder.getRecommendedText()?.visibility = View.GONE
                holder.getProgressBar()?.visibility = View.VISIBLE
                bookType = "added"
            }

            // A long series with more chapters than this book uses the series total: chapterCount
            // 40 and bookLongSeriesTotalChapters 120 give a total of 120.
            val total = if (item.bookLongSeriesLastBookId > 0 && item.bookLongSeriesTotalChapters > item.chapterCount){
                item.bookLongSeriesTotalChapters
            } else{
                item.chapterCount
            }

            // In a long series, the series read chapter wins when it is ahead, e.g. 55 over 10.
            // Otherwise lastReadRealChapter is used whenever it is positive, whatever the flag
            // says, and lastReadChapter is the fallback.
            val lastReadChapter = if (item.bookLongSeriesLastBookId > 0 && item.bookLongSeriesReadChapter > item.lastReadChapter) {
                item.bookLongSeriesReadChapter
            } else {
                if (FeatureFlags.instance.isLastReadChapterEnabled() && item.lastReadRealChapter > 0) {
                    item.lastReadRealChapter
                } else if (!FeatureFlags.instance.isLastReadChapterEnabled() && item.lastReadRealChapter > 0) {
                    item.lastReadRealChapter
                } else {
                    item.lastReadChapter
                }
            }

            // Long series books don't show the last read section
            val maxSection = if (item.bookLongSeriesLastBookId > 0 && item.bookLongSeriesTotalChapters > 0) {
                0
            } else {
                // Outside long series, a section index is used only when the last-read-chapter
                // flag is on, lastSectionId is non-empty and the index is positive; 0 means no
                // section is shown.
                if (FeatureFlags.instance.isLastReadChapterEnabled()
                    && !TextUtils.isEmpty(item.lastSectionId) && item.lastSectionIndex > 0) {
                    item.lastSectionIndex
                } else {
                    0
                }
            }

            // Long series drop the chapter title, so the title-based text below falls through to
            // the texts built from numbers.
            val lastChapterTitle = if (item.bookLongSeriesLastBookId > 0 && item.bookLongSeriesTotalChapters > 0) {
                null
            } else {
                item.lastChapterTitle
            }

            // Percent read, rounded toward zero: chapter 3 of 12 gives 25, chapter 20 of 30 gives
            // 66, anything at or past the total gives 100, and a total of 0 or less gives 0. The
            // 1f keeps the division in float. It is a var because the new-book rule below can
            // reset it to 0.
            var progress = if (total <= 0) {
                0
            } else {
                if (lastReadChapter < total) (lastReadChapter * 1f / total * 100).toInt() else 100
            }
            // For read rows the first match wins: chapter title (flag on and title present), then
            // chapter plus section, then chapter played for audio books, then chapter read.
            // Recommended rows show the author, and rows without both a read chapter and a record
            // time show the unopened text. The new-book, serial, collection and expiry passes
            // below can overwrite this text.
            if (lastReadChapter > 0 && item.lastRecordTime > 0) {
                //阅读过图书
                if (item.recommended == 1 && item.lastReadProgress <= 0f && lastReadChapter < 1) {
                    //推荐状态
                    holder.getReadTimeText()?.text =  item.bookAuthor
                } else {
                    //展示最新阅读章节名称
                    if (FeatureFlags.instance.isLastReadChapterEnabled() && !TextUtils.isEmpty(lastChapterTitle)) {
                        holder.getReadTimeText()?.text = AppContextHolder.instance.getApplication().getString(R.string.reader_book_last_read_chapter_title, lastChapterTitle)
                    } else if (maxSection > 0) {
                        holder.getReadTimeText()?.text =
                            AppContextHolder.instance.getApplication().getString(R.string.lib_last_read_chapter_section, lastReadChapter, maxSection)
                    } else if (item.audioBookId > 0) {
                        holder.getReadTimeText()?.text =
                            AppContextHolder.instance.getApplication().getString(R.string.lib_last_play_chapter, lastReadChapter)
                    } else {
                        holder.getReadTimeText()?.text =
                            AppContextHolder.instance.getApplication().getString(R.string.lib_last_read_chapter, lastReadChapter)
                    }
                }
            } else {
                //没有阅读记录
                if (item.recommended == 1 && item.lastReadProgress <= 0f && lastReadChapter < 1) {
                    //推荐状态
                    holder.getReadTimeText()?.text = item.bookAuthor
                } else if(lastReadChapter > 0 && item.lastRecordTime > 0) {
                    //展示最新阅读章节名称
                    if (FeatureFlags.instance.isLastReadChapterEnabled() && !TextUtils.isEmpty(lastChapterTitle)) {
                        holder.getReadTimeText()?.text = AppContextHolder.instance.getApplication().getString(R.string.reader_book_last_read_chapter_title, lastChapterTitle)
                    } else if (maxSection > 0) {
                        holder.getReadTimeText()?.text =
                            AppContextHolder.instance.getApplication().getString(R.string.lib_last_read_chapter_section, lastReadChapter, maxSection)
                    } else if (item.audioBookId > 0) {
                        holder.getReadTimeText()?.text =
                            AppContextHolder.instance.getApplication().getString(R.string.lib_last_play_chapter, lastReadChapter)
                    } else {
                        holder.getReadTimeText()?.text =
                            AppContextHolder.instance.getApplication().getString(R.string.lib_last_read_chapter, lastReadChapter)
                    }
                }else {
                    // Book has never been opened
                    holder.getReadTimeText()?.text =
                        AppContextHolder.instance.getApplication().getString(R.string.lib_un_opened)
                }
            }
            //状态显示
            holder.getStatusLayout()?.visibility = View.GONE
            // Clears the status views before the expiry check below can show the status layout
            // again for this row.
            holder.getStatusImage()?.apply {
                setImageResource(R.drawable.shape_solid_round_trans)
            }
            holder.getStatusTitleText()?.text = ""
            holder.getTitleText()?.text = item.bookName //书名
            // Books bought for offline reading get the download icon span in front of the name; a
            // null name becomes an empty string.
            if (item.isHadPurchasedOffLine) {
                holder.getTitleText()?.text = buildDownloadedTitle(item.bookName ?: "")
            }

            // Rows in the recommended state never show the red dot, the just-read label or the
            // split view, and they keep the 96dp height.
            if (item.recommended == 1 && item.lastReadProgress <= 0f && lastReadChapter < 1) {
                //推荐状态
                //红点控件
                holder.getRedDotView()?.visibility = View.GONE
                //刚刚阅读
                holder.getJustReadText()?.visibility = View.GONE
                //分割控件
                holder.getSplitView()?.visibility = View.GONE
            } else {
                // The new-book red dot shows only for records not opened from the library whose
                // addRecordTime is at most 3 days from now by DateUtils2.daysBetween; a result of
                // 4 hides it.
                if (item.isOpenFromLib || DateUtils2.daysBetween(item.addRecordTime, System.currentTimeMillis()) > 3) {
                    holder.getRedDotView()?.visibility = View.GONE
                } else {
                    //显示
                    holder.getRedDotView()?.visibility = View.VISIBLE
                    // For rows that show the new-book dot, the read-time text is chosen again: the
                    // same first-match order when the book has been read, otherwise the unopened
                    // text.
                    if (lastReadChapter > 0 && item.lastRecordTime > 0) {
                        //阅读过图书
                        if (FeatureFlags.instance.isLastReadChapterEnabled() && !TextUtils.isEmpty(lastChapterTitle)) {
                            //显示章节名称
                            holder.getReadTimeText()?.text = AppContextHolder.instance.getApplication().getString(R.string.reader_book_last_read_chapter_title, lastChapterTitle)
                        } else if (maxSection > 0) {
                            holder.getReadTimeText()?.text =
                                AppContextHolder.instance.getApplication().getString(R.string.lib_last_read_chapter_section, lastReadChapter, maxSection)
                        } else if (item.audioBookId > 0) {
                            holder.getReadTimeText()?.text =
                                AppContextHolder.instance.getApplication().getString(R.string.lib_last_play_chapter, lastReadChapter)
                        } else {
                            holder.getReadTimeText()?.text =
                                AppContextHolder.instance.getApplication().getString(R.string.lib_last_read_chapter, lastReadChapter)
                        }
                    } else {
                        holder.getReadTimeText()?.text =
                            AppContextHolder.instance.getApplication().getString(R.string.lib_un_opened)
                    }
                    // 非有声书且几乎未读时按未打开处理
                    if (item.audioBookId <= 0 && lastReadChapter <= 1 && item.lastReadProgress <= 0) {
                        // For example, a text book at chapter 1 with lastReadProgress 0 reads as
                        // unopened and its bar is drawn empty.
                        holder.getReadTimeText()?.text =
                            AppContextHolder.instance.getApplication().getString(R.string.lib_un_opened)
                        progress = 0
                    }
                }
                // Only adapter position 0 can be the just-read row, and only when it has a record
                // time and at least chapter 1. It gets the audio or text label, the split view,
                // the status "continue" and a height of 106dp.
                if (item.lastRecordTime > 0 && lastReadChapter >= 1 && pos == 0) {
                    //最新阅读的
                    holder.getJustReadText()?.text =
                        if (item.audioBookId > 0) AppContextHolder.instance.getApplication()
                            .getString(R.string.lib_just_played) else AppContextHolder.instance.getApplication()
                            .getString(R.string.lib_just_read)
                    holder.getJustReadText()?.visibility = View.VISIBLE //设置刚刚阅读控件显示
                    holder.getSplitView()?.visibility = View.VISIBLE   //将中间的分割区域显示出来
                    bookStatus = "continue"
                    //增加高度
                    val justReadParams = holder.getBookLayout()?.layoutParams
                    justReadParams?.apply {
                        height =
                            DensityUtils.instance.dpToPx(dp = 106f)
                    }
                    if (holder.getBookLayout() != null) {
                        holder.getBookLayout()?.layoutParams = justReadParams
                    }
                } else {
                    //隐藏
                    holder.getJustReadText()?.visibility = View.GONE
                    holder.getSplitView()?.visibility = View.GONE    //将中间的分割区域隐藏
                }
            }
            //设置进度条
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The two-argument setProgress exists from API 24 and is called with animate set
                // to false; older devices use the plain property.
                holder.getProgressBar()?.setProgress(progress, false)
            } else {
                holder.getProgressBar()?.progress = progress
            }

            //连载更新红点
            val isSerial = item.isInSerial && !item.isComplete
            // For serials that are not complete, chapters beyond serialChapterNum show the dot,
            // set the shared redDotShown flag and post LIBRARY_SHOW_RED_POINT on each such bind;
            // otherwise the dot and the flag are cleared.
            if (isSerial) {
                if ((item.currentSerialChapterNum - item.serialChapterNum) > 0) {
                    redDotShown = true
                    holder.getRedDotView()?.visibility = View.VISIBLE
                    AppEventBus.instance.post(AppEvent.LIBRARY_SHOW_RED_POINT)
                } else {
                    holder.getRedDotView()?.visibility = View.GONE
                    redDotShown = false
                    holder.getStatusLayout()?.visibility = View.GONE
                }
            }

            if ((item.isInSerial && item.isComplete.not())) {
                // Logs the whole record as a string for each serial row bound.
                AppLogger.log("N_LIB_REAL_SERIAL", "$item")
                // Serial rows show the status badge. totalChapter and readSerialChapter below come
                // from realSerialChapterCount and chapterCount for real serials, otherwise from
                // currentSerialChapterNum and serialChapterNum.
                holder.getStatusLayout1()?.visibility = View.VISIBLE
                holder.getStatus1Text()?.text =
                    AppContextHolder.instance.getApplication().getString(R.string.book_status01)

                // 真实连载时使用真实总章节数
                val totalChapter = if (item.isRealSerial) {
                    item.realSerialChapterCount
                } else {
                    item.currentSerialChapterNum
                }

                val readSerialChapter = if (item.isRealSerial) {
                    item.chapterCount
                } else {
                    item.serialChapterNum
                }

                // The reader is caught up when their chapter reaches totalChapter: a grey tip with
                // realSerialUpdateTime (empty when null) and the caught-up read-time text.
                // Otherwise the tip is red with totalChapter when it exceeds readSerialChapter,
                // e.g. 30 over 28, or grey and hidden when totalChapter is 0 or less.
                if (lastReadChapter >= totalChapter) {
                    //已追更
                    holder.getStatusTipsText()?.apply {
                        setTextColor(Color.parseColor("#999999"))
                    }
                    holder.getStatusTipsText()?.visibility = View.VISIBLE
                    holder.getStatusTipsText()?.text = AppContextHolder.instance.getApplication()
                        .getString(R.string.lib_last_read_chapter_4, item.realSerialUpdateTime ?: "")
                    holder.getReadTimeText()?.text = AppContextHolder.instance.getApplication()
                        .getString(R.string.lib_last_read_chapter_2)
                } else {
                    if (totalChapter > readSerialChapter) {
                        //更新
                        holder.getStatusTipsText()?.visibility = View.VISIBLE
                        holder.getStatusTipsText()?.apply {
                            setTextColor(Color.parseColor("#F04747"))
                        }
                        holder.getStatusTipsText()?.text = AppContextHolder.instance.getApplication()
                            .getString(R.string.lib_last_read_chapter_1, totalChapter)
                    } else {
                        // 暂无更新
                        holder.getStatusTipsText()?.visibility = View.VISIBLE
                        holder.getStatusTipsText()?.apply {
                            setTextColor(Color.parseColor("#999999"))
                        }
                        holder.getStatusTipsText()?.text = AppContextHolder.instance.getApplication()
                            .getString(R.string.lib_last_read_chapter_3, totalChapter)
                        if (totalChapter <= 0) {
                            holder.getStatusTipsText()?.visibility = View.GONE
                        }
                    }

                    // When the reader is behind on a serial, the read-time text is rebuilt in the
                    // same first-match order as above, or set to unopened at chapter 0.
                    if (lastReadChapter <= 0) {
                        holder.getReadTimeText()?.text = AppContextHolder.instance.getApplication().getString(R.string.lib_un_opened) //“Unopened 未打开”
                    } else {
                        if (FeatureFlags.instance.isLastReadChapterEnabled() && !TextUtils.isEmpty(lastChapterTitle)) {
                            holder.getReadTimeText()?.text =
                                AppContextHolder.instance.getApplication().getString(R.string.reader_book_last_read_chapter_title, lastChapterTitle)
                        } else if (maxSection > 0) {
                            holder.getReadTimeText()?.text =
                                AppContextHolder.instance.getApplication().getString(R.string.lib_last_read_chapter_section, lastReadChapter, maxSection)
                        } else if (item.audioBookId > 0) {
                            holder.getReadTimeText()?.text =
                                AppContextHolder.instance.getApplication().getString(R.string.lib_last_play_chapter, lastReadChapter)
                        } else {
                            holder.getReadTimeText()?.text =
                                AppContextHolder.instance.getApplication().getString(R.string.lib_last_read_chapter, lastReadChapter)
                        }
                    }
                }

                // This is the last write to the red dot for serial rows and replaces the new-book
                // and serial-count results above; redDotShown still holds the result of the
                // earlier comparison.
                if (totalChapter > readSerialChapter) {
                    //展示红点
                    holder.getRedDotView()?.visibility = View.VISIBLE
                } else {
                    holder.getRedDotView()?.visibility = View.GONE
                }

                //进度
                val percentage = if (totalChapter <= 0) {
                    0
                } else {
                    var percentage = -1
                    if (lastReadChapter >= totalChapter) percentage = 100
                    if (lastReadChapter < totalChapter) percentage = (lastReadChapter * 1f / totalChapter * 100).toInt() //float类型除以 float类型
                    percentage
                }

                // Serial progress replaces the earlier bar value: chapter 20 of a totalChapter of
                // 30 gives 66, at or beyond 30 gives 100, and a totalChapter of 0 gives 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.getProgressBar()?.setProgress(percentage, false)
                } else {
                    holder.getProgressBar()?.progress = percentage
                }
            } else {
                // Non-serial rows hide the serial badge, which a recycled holder may still be
                // showing.
                holder.getStatusLayout1()?.visibility = View.GONE
            }

            //合集书籍
            if (item.bookCollectionId > 0){
                //隐藏进度条
                holder.getProgressBar()?.visibility = View.GONE
                // Collections hide the bar. They name the last book read only when that name is
                // present, its id is positive and lastReadChapter is positive; otherwise they show
                // the collection-unopened text.
                if (!TextUtils.isEmpty(item.bookCollectionLastBookName) && item.bookCollectionLastBookId > 0 && lastReadChapter > 0){
                    //阅读过图书
                    holder.getReadTimeText()?.text =
                        AppContextHolder.instance.getApplication().getString(R.string.lib_last_read_book, item.bookCollectionLastBookName)
                }else{
                    holder.getReadTimeText()?.text =
                        AppContextHolder.instance.getApplication().getString(R.string.lib_collection_unopend)
                }
                // hasNewBook is nullable, and only true shows the sequel label.
                if (item.hasNewBook == true){
                    //新续作
                    holder.getRecommendedText()?.visibility = View.VISIBLE
                    holder.getRecommendedText()?.text = AppContextHolder.instance.getApplication().getString(R.string.lib_collection_new_sequel_update)
                }else{
                    holder.getRecommendedText()?.visibility = View.GONE
                    holder.getRecommendedText()?.text = AppContextHolder.instance.getApplication().getString(R.string.lib_recommended)
                }
            }

            // Expiring soon means the book cannot be read after expiry, is not a collection, is
            // not recommended, has a positive expireDate, and has expireRemaining 0, 1 or 2. A
            // null expireRemaining counts as 0 here, so the colors are set but showExpiringRemind
            // shows nothing. Every path through this if/else sets both the title and the read-time
            // colors, replacing colors a recycled row kept.
            if ((!BookCache.getInstance().isBookSupportExpireRead(item.bookId)) &&
                    item.bookCollectionId <= 0 &&
                    item.recommended == 0 && (item.expireDate ?: 0L) > 0 && ((item.expireRemaining ?: 0) in 0..2)) {
                holder.getTitleText()?.setTextColor(context.resources.getColor(R.color.black_33))
                holder.getReadTimeText()?.setTextColor(context.resources.getColor(R.color.black_3))
                showExpiringRemind(item.expireRemaining, item.bookId, holder)
            } else {
                // Expired and not readable after expiry: the status layout shows without its
                // image, the title is dimmed, and the read-time text becomes the expired text in
                // red.
                if ((item.expireRemaining ?: 0) < 0 && !BookCache.getInstance().isRecordSupportExpireRead(item)) {
                    holder.getStatusLayout()?.visibility = View.VISIBLE
                    holder.getStatusImage()?.visibility = View.GONE
                    //状态文字
                    holder.getStatusTitleText()
                        ?.setTextColor(context.resources.getColor(R.color.blue_1))
                    holder.getTitleText()
                        ?.setTextColor(context.resources.getColor(R.color.black_3_50)) //title名称控件
                    holder.getReadTimeText()?.text = AppContextHolder.instance.getApplication().getString(R.string.lib_expire)
                    holder.getReadTimeText()?.setTextColor(context.resources.getColor(R.color.red_5)) //readTime名称控件
                } else {
                    holder.getTitleText()?.setTextColor(context.resources.getColor(R.color.black_33))
                    holder.getReadTimeText()?.setTextColor(context.resources.getColor(R.color.black_3))
                }
            }

            // The click handler captures this bind's item, position and derived values. Expired
            // rows go to onChapterSelected and collections with an empty book list go to
            // onProgress, neither behind the throttle; a null book list is not size 0 and takes
            // the normal path.
            holder.getBookLayout()?.setOnClickListener {
                if ((item.expireRemaining ?: 0) < 0 && !BookCache.getInstance().isRecordSupportExpireRead(item)){
                    listener?.onChapterSelected(item.bookId, item.bookName)
                }else if (item.bookCollectionId > 0 && item.bookCollectionBookList?.size == 0){
                    listener?.onProgress(item.bookId, item.bookName)
                } else {
                    if (ClickThrottle.isThrottleElapsed()) {
                        // The ps code depends first on audio, then on the series tag, then on the
                        // recommended test. The position passed on is 1-based, so row 0 sends 1.
                        val ps = if (item.audioBookId > 0) {
                            "0170"
                        } else {
                            if (!item.seriesTag.isNullOrEmpty()) {
                                "0168"
                            } else {
                                if (item.recommended == 1 && item.lastReadProgress <= 0f && lastReadChapter < 1) "0050" else "0008"
                            }
                        }
                        val output = ReaderChapterManager.getInstance().buildPageLinkCode("002", ps, -1, pos + 1)
                        val isRecommended = (item.recommended == 1 && item.lastReadProgress <= 0f && lastReadChapter < 1)
                        listener?.onRecordSaved(item, pos, true, isRecommended, output)
                        // The reported id is the collection id, else the long-series id, else the
                        // book id; the first two cases also pass bookId in the later argument,
                        // where the last case passes -1.
                        if (item.bookCollectionId > 0) {
                            ReaderChapterManager.getInstance().reportRecAction(
                                output, item.bookCollectionId.toString(), "library", "click", false, 0L, 0L, 0L, "library_my_list",
                                null, null, null, null, null, null, item.bookId, if (item.isRealSerial) 1 else 0, false, -1, null
                            )
                        } else if (item.bookLongSeriesId >0) {
                            ReaderChapterManager.getInstance().reportRecAction(
                                output, item.bookLongSeriesId.toString(), "library", "click", false, 0L, 0L, 0L, "library_my_list",
                                null, null, null, null, null, null, item.bookId, if (item.isRealSerial) 1 else 0, false, -1, null
                            )
                        } else {
                            ReaderChapterManager.getInstance().reportRecAction(
                                output, item.bookId.toString(), "library", "click", false, 0L, 0L, 0L, "library_my_list",
                                null, null, null, null, null, null, -1, if (item.isRealSerial) 1 else 0, false, -1, null
                            )
                        }
                        // Sends click analytics with the bookType, bookStatus, lastReadChapter and
                        // total computed during this bind.
                        LibraryAnalytics.INSTANCE.trackLibraryPage(
                            "click_book", item.bookId, redDotShown, bookType, null, null, null, -1, bookStatus, -1, lastReadChapter, total
                        )
                    }
                }
            }
        }
        // These listeners are set on every bind, book rows included; the banner click passes on
        // headLink only when it is non-null.
        holder.getGenresEntranceView()?.setOnClickListener{
            if (ClickThrottle.isThrottleElapsed()) {
                listener?.onToggled(true)
            }
        }
        holder.getHeaderImage()?.setOnClickListener {
            if (ClickThrottle.isThrottleElapsed()) {
                listener?.onToggled(true)
            }
        }
        holder.getBannerImage()?.setOnClickListener {
            if (ClickThrottle.isThrottleElapsed()) {
                BannerEntranceCache.INSTANCE.headLink?.let { it1 ->
                    listener?.onSourceChanged(it1, true)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BookViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val root = LayoutInflater.from(context).inflate(R.layout.item_books_my_list, parent, false)
        return BookViewHolder(root)
    }

    /**
     * A null list reports zero rows.
     */
    override fun getItemCount(): Int {
        return if (records == null) {
            0
        } else {
            records!!.size
        }
    }

    /**
     * Only swaps the list reference; the caller has to notify the adapter before the rows change.
     */
    fun setRecords(records: ArrayList<RBookReadRecord>?) {
        this.records = records
    }

    fun getRecords(): ArrayList<RBookReadRecord>? {
        return this.records
    }

    /**
     * Count non-recommended records that are currently marked as shown.
     */
    fun countPendingRecords(): Int {
        // isRecord is written by reportVisibleRecords, so the count reflects the latest visibility
        // pass.
        var count = 0
        records?.forEach { record ->
            if (record.recommended == 0 && record.isRecord) {
                count += 1
            }
        }
        return count
    }

    /**
     * 已下载书籍的书名前加下载图标
     */
    private fun buildDownloadedTitle(str: String): SpannableString {
        // The icon is loaded only on API 21 and above; on older devices, or when loading yields
        // null, the plain title is returned.
        var drawable: Drawable? = null
        //只有API 21  LOLIPOP 条件以上才能使用
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = AppContextHolder.instance.getApplication().getDrawable(R.drawable.ic_file_downloaded)
        }
        var span: SpannableString? = null
        if (drawable == null) {
            span = SpannableString(str)
        }
        if (drawable != null) {
            // The icon is drawn at 80% of its minimum size, rounded toward zero, e.g. 20 by 20
            // becomes 16 by 16.
            drawable.setBounds(
                0,
                0,
                (drawable.minimumWidth * 0.8f).toInt(),
                (drawable.minimumHeight * 0.8f).toInt()
            )
            val downloadIconSpan = DownloadIconSpan(drawable)
            // Three leading spaces make room for the icon: the span covers only index 0, so the
            // other two spaces separate the icon from the name.
            span = SpannableString("   $str")
            span.setSpan(downloadIconSpan, 0, 1, 1)
        }
        return span ?: SpannableString(str)
    }

    /**
     * Click handlers read this field when they run, so a new listener takes effect for rows that
     * are already bound.
     */
    fun setListener(listener: ReadCallback?) {
        this.listener = listener
    }

    fun hasNoListener(): Boolean {
        return listener == null
    }

    fun isRedDotShown():Boolean{
        return redDotShown
    }

    /**
     * Walks all records while holding a lock on the current list. It marks each visible record as
     * reported and clears the mark on the rest, so a row that leaves the screen and comes back is
     * reported again. force re-reports rows that are already marked.
     */
    fun reportVisibleRecords(rc: RecyclerView?, force: Boolean = false) {
        if (records.isNullOrEmpty()) return
        synchronized(records!!) {
            // A position counts as visible when the layout manager has a view for it and
            // getLocalVisibleRect finds any part of it on screen; a null RecyclerView, layout
            // manager or view counts as not visible.
            records!!.forEachIndexed { index, record ->
                val isShow = rc?.layoutManager?.findViewByPosition(index)
                    ?.getLocalVisibleRect(Rect()) ?: false
                if (index in records!!.indices) {
                    if (isShow) {
                        reportRecordShown(record, index, force)
                        record.isRecord = true
                    } else {
                        record.isRecord = false
                    }
                }
            }
        }
    }

    /**
     * Skips null records and, unless reset is true, records already marked as reported; operation
     * rows without a positive bookId report the banner instead of a book.
     */
    private fun reportRecordShown(record: RBookReadRecord?, adapterPosition: Int, reset: Boolean) {
        if (record == null) return
        if (record.isRecord && !reset) return
        if (record.isOperationInfo && record.bookId <= 0) {
            reportBannerShown()
        } else {
            val ps = if (record.audioBookId > 0) {
                "0170"
            } else {
                if (!record.seriesTag.isNullOrEmpty()) {
                    "0168"
                } else {
                    if (record.recommended == 1 && record.lastReadProgress <= 0f && record.lastReadChapter < 1) "0050" else "0008"
                }
            }
            // Uses the same ps choice, 1-based position and id selection as the click path, with
            // the action "show"; the raw lastReadChapter is used here, not the derived one.
            val output = ReaderChapterManager.getInstance().buildPageLinkCode("002", ps, -1, adapterPosition + 1)
            if (record.bookCollectionId > 0) {
                ReaderChapterManager.getInstance().reportRecAction(
                    output, record.bookCollectionId.toString(), "library", "show", false, 0L, 0L, 0L, "library_my_list",
                    null, null, null, null, null, null, record.bookId, if (record.isRealSerial) 1 else 0, false, -1, null
                )
            }else if (record.bookLongSeriesId >0) {
                ReaderChapterManager.getInstance().reportRecAction(
                    output, record.bookLongSeriesId.toString(), "library", "show", false, 0L, 0L, 0L, "library_my_list",
                    null, null, null, null, null, null, record.bookId, if (record.isRealSerial) 1 else 0, false, -1, null
                )
            } else {
                ReaderChapterManager.getInstance().reportRecAction(
                    output, record.bookId.toString(), "library", "show", false, 0L, 0L, 0L, "library_my_list",
                    null, null, null, null, null, null, -1, if (record.isRealSerial) 1 else 0, false, -1, null
                )
            }
            // The status is "expired" when expireRemaining is 0 or less (null counts as 0) and the
            // book cannot be read after expiry, else "active". "recommended" and then "continue"
            // (position 0 only) replace it in that order.
            val isAllExpired =
                (record.expireRemaining?:0) <= 0 && !BookCache.getInstance().isBookSupportExpireRead(record.bookId)
            var bookStatus = if (isAllExpired) "expired" else "active"
            // 推荐状态
            val isRecommended = (record.recommended == 1 && record.lastReadProgress <= 0f && record.lastReadChapter < 1)
            if (isRecommended) bookStatus = "recommended"
            // 阅读状态
            val isReading = (record.lastRecordTime > 0 && record.lastReadChapter >= 1 && adapterPosition == 0)
            if (isReading) bookStatus = "continue"
            // The chapter figures sent are the raw lastReadChapter and chapterCount, not the
            // long-series values the row displays.
            LibraryAnalytics.INSTANCE.trackLibraryPage(
                "show", record.bookId, redDotShown, null, null, null, null, -1, bookStatus, -1, record.lastReadChapter, record.chapterCount
            )
        }
    }

    private fun reportBannerShown() {
        // Banner exposure is sent only when headTitle and headLink are both non-empty. It sends
        // one analytics page event and one banner event, both tagged library_my_list.
        if (!TextUtils.isEmpty(BannerEntranceCache.INSTANCE.headTitle) && !TextUtils.isEmpty(BannerEntranceCache.INSTANCE.headLink)) {
            LibraryAnalytics.INSTANCE.trackLibraryPage(
                "show", -1, redDotShown, null, BannerEntranceCache.INSTANCE.headBanner?.eventName, "library_my_list", null, -1, null, -1, -1, -1
            )
            BannerEventTracker.INSTANCE.trackBannerClick("show", "library_my_list", BannerEntranceCache.INSTANCE.headBanner?.eventName)
        }
    }
}
