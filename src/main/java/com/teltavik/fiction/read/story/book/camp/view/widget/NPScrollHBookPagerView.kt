package com.teltavik.fiction.read.story.book.camp.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.ImageLoader
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCampLandBook

/**
 * The landing pages' row of book covers, swiped one book at a time. Each time another book
 * settles in place the callback gets its position, the book, its id and the position before.
 */
class NPScrollHBookPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val books = ArrayList<RCampLandBook>()
    private val snapHelper = PagerSnapHelper()
    private val list = RecyclerView(context)
    private var source = ""
    private var current = -1
    private var notifyOnSet = false
    private var callback: Function4<Int, RCampLandBook?, Int, Int, Unit>? = null

    init {
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = CoverAdapter()
        snapHelper.attachToRecyclerView(list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val snapped = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
                select(recyclerView.getChildAdapterPosition(snapped))
            }
        })
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows books (null shows none) starting at position; with notifyOnSet the callback hears of
     * that first book at once.
     */
    fun setBooks(books: List<RCampLandBook>?, position: Int, source: String) {
        this.books.clear()
        books?.let { this.books.addAll(it) }
        this.source = source
        current = -1
        list.adapter?.notifyDataSetChanged()
        if (this.books.isEmpty()) return
        val start = position.coerceIn(0, this.books.size - 1)
        list.scrollToPosition(start)
        if (notifyOnSet) select(start) else current = start
    }

    fun setPageScrollCallBack(notifyOnSet: Boolean, callback: Function4<Int, RCampLandBook?, Int, Int, Unit>) {
        this.notifyOnSet = notifyOnSet
        this.callback = callback
    }

    private fun select(position: Int) {
        if (position == current || position !in books.indices) return
        val previous = current
        current = position
        val book = books[position]
        callback?.invoke(position, book, book.bookId ?: 0, previous)
    }

    private inner class CoverAdapter : RecyclerView.Adapter<CoverHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverHolder {
            val cover = AppCompatImageView(parent.context)
            val density = parent.resources.displayMetrics.density
            cover.layoutParams = RecyclerView.LayoutParams((120 * density).toInt(), (160 * density).toInt()).apply {
                marginStart = (8 * density).toInt()
                marginEnd = (8 * density).toInt()
            }
            cover.scaleType = ImageView.ScaleType.CENTER_CROP
            return CoverHolder(cover)
        }

        override fun getItemCount(): Int = books.size

        override fun onBindViewHolder(holder: CoverHolder, position: Int) {
            val book = books[position]
            ImageLoader.loadImage(holder.cover, book.bookCoverUrl, R.drawable.book_sample_one, true)
            holder.cover.setOnClickListener { list.smoothScrollToPosition(position) }
        }
    }

    private class CoverHolder(val cover: AppCompatImageView) : RecyclerView.ViewHolder(cover)
}
