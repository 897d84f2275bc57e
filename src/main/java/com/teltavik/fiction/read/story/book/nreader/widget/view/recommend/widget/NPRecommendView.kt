package com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.discover.adapter.ReadModeType
import app.discover.adapter.RecommendActionListener
import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo
import com.teltavik.fiction.read.story.book.nreader.R

/**
 * Recommendation page at a book's end or an ongoing book's last chapter: title, subtitle, tips,
 * a row per recommended book and a continue button. A tap on a book goes to onBookClicked, the
 * continue button to onLoadMore; an empty list reports onEmpty.
 */
class NPRecommendView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var actionListener: RecommendActionListener? = null

    private val titleView = TextView(context)
    private val subtitleView = TextView(context)
    private val tipView = TextView(context)
    private val loadingView = ProgressBar(context)
    private val bookList = LinearLayout(context)
    private val continueButton = Button(context)

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        bookList.orientation = LinearLayout.VERTICAL
        continueButton.setText(R.string.rviews_continue_reading)
        continueButton.setOnClickListener { actionListener?.onLoadMore() }
        column.addView(titleView)
        column.addView(subtitleView)
        column.addView(tipView)
        column.addView(loadingView)
        column.addView(bookList)
        column.addView(continueButton)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun bind(
        pageIndex: Int?,
        chapterIndex: Int?,
        location: String?,
        recommendList: List<RBookCategoryInfo>?,
        nextBook: NCampBookLandingInfo?,
        coverUrl: String?,
        source: String?,
        refresh: Boolean
    ) {
        bookList.removeAllViews()
        val books = recommendList.orEmpty().flatMap { it.bookList.orEmpty() }
        if (books.isEmpty()) {
            actionListener?.onEmpty()
            return
        }
        titleView.text = recommendList?.firstOrNull()?.categoryName
        for (book in books) {
            val row = TextView(context)
            row.text = book.bookName
            row.setTextColor(titleView.currentTextColor)
            row.setOnClickListener { actionListener?.onBookClicked(book, book.recTuId ?: "", location) }
            bookList.addView(row)
        }
    }

    fun setReadMode(mode: ReadModeType?) {
        val color = if (mode == ReadModeType.READ_MODE_NIGHT_BLACK) Color.LTGRAY else Color.DKGRAY
        titleView.setTextColor(color)
        subtitleView.setTextColor(color)
        tipView.setTextColor(color)
        for (i in 0 until bookList.childCount) {
            (bookList.getChildAt(i) as? TextView)?.setTextColor(color)
        }
    }

    fun setRecommendTitle(title: String?) {
        titleView.text = title
    }

    fun setRecommendSubtitle(subtitle: String?) {
        subtitleView.text = subtitle
    }

    fun setRecommendTip(tip: String?) {
        tipView.text = tip
        if (!tip.isNullOrEmpty()) {
            actionListener?.onTipsShown(tip)
        }
    }

    fun dismissLoading() {
        loadingView.visibility = View.GONE
    }

    /** Folds the book list away, leaving the titles and the continue button. */
    fun collapse() {
        bookList.visibility = View.GONE
    }

    /**
     * The page that hosts the view shows again (tag names the page part). The view runs nothing
     * while hidden (no timer, no auto-scroll), so there is nothing to restart.
     */
    fun onPageResume(tag: String?) {
    }

    /** The page that hosts the view is hidden; see onPageResume. */
    fun onPagePause(tag: String?) {
    }

    fun release() {
        actionListener = null
        bookList.removeAllViews()
    }
}
