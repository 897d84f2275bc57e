package com.teltavik.fiction.read.story.book.taskcenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.ImageLoader
import app.discover.adapter.PageNavigator
import app.discover.adapter.RewardEventReporter
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo

/**
 * The task center's row of books to read for the reading task. Each book is reported as shown
 * once until the row is hidden again, and a tap opens the book's detail page.
 */
class NPYouMayAlsoLikeVIew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val books = ArrayList<RBookInfo>()
    private val reported = HashSet<Int>()
    private var pageTag = ""

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_you_may_also_like, this, true)
        findViewById<RecyclerView>(R.id.rv_you_may_also_like)?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = BookAdapter()
        }
    }

    /** A null category or book list leaves the row empty. */
    fun bindCategory(category: RBookCategoryInfo?) {
        findViewById<TextView>(R.id.tv_you_may_also_like_title)?.text = category?.categoryName ?: ""
        books.clear()
        category?.bookList?.let { books.addAll(it) }
        reported.clear()
        findViewById<RecyclerView>(R.id.rv_you_may_also_like)?.adapter?.notifyDataSetChanged()
        if (visibility == View.VISIBLE) reportShown()
    }

    fun onResume(pageTag: String) {
        this.pageTag = pageTag
        reportShown()
    }

    /** Forgets what was reported, so the books count as shown again when next seen. */
    fun onHide(pageTag: String) {
        this.pageTag = pageTag
        reported.clear()
    }

    private fun reportShown() {
        for (book in books) {
            val bookId = book.bookId ?: continue
            if (reported.add(bookId)) {
                RewardEventReporter.INSTANCE.trackRecommendReadingAward("show", pageTag, false, bookId)
            }
        }
    }

    private fun openBook(book: RBookInfo) {
        RewardEventReporter.INSTANCE.trackRecommendReadingAward("click", pageTag, false, book.bookId ?: -1)
        PageNavigator.openBookDetail(context, book, "daily_rewards_page", recTuId = book.recTuId ?: "")
    }

    private inner class BookAdapter : RecyclerView.Adapter<BookHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder =
            BookHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_you_may_also_like_book, parent, false))

        override fun getItemCount(): Int = books.size

        override fun onBindViewHolder(holder: BookHolder, position: Int) {
            val book = books[position]
            holder.title.text = book.bookName ?: ""
            ImageLoader.loadImage(holder.cover, book.bookCoverUrl, R.drawable.book_sample_one, true)
            holder.itemView.setOnClickListener { openBook(book) }
        }
    }

    private class BookHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: AppCompatImageView = view.findViewById(R.id.iv_you_may_also_like_cover)
        val title: TextView = view.findViewById(R.id.tv_you_may_also_like_name)
    }
}
