/*
 * Binds book rows for a "view all" list. createViewHolder inflates the row and caches its child
 * views, and bindItem fills them from an RBookInfo. The cover, tag, release or read-count row and
 * new badge each depend on fields of the item. The row click sends a collection event, a stats
 * event and a read event, all tagged with a page name derived from viewType, then opens the book
 * through BookCollectionBinder.
 */
package app.discover.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import java.util.Locale

/**
 * viewType only chooses the page name used in click tracking. moduleName is passed to every report
 * and to openBook.
 */
class ViewAllAdapter(val context: Context, val moduleName: String, val viewType: Int) : BaseViewDelegate() {

    override fun inflateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, item: Any, position: Int) {
        // The items must be RBookInfo and the holders must come from createViewHolder, or these
        // casts throw ClassCastException.
        bindItem(viewHolder as BookViewHolder, item as RBookInfo, position)
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }

    override fun onRecycle() {
    }

    fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): BookViewHolder {
        val view = inflater.inflate(R.layout.view_item_view_all, parent, false)
        return BookViewHolder(view)
    }

    fun bindItem(viewHolder: BookViewHolder, itemData: RBookInfo, position: Int) {
        viewHolder.titleView?.setText(itemData.bookName)

        if (viewHolder.coverImage != null) {
            GlideHelper.glideWith(context).load(itemData.bookCoverUrl).placeholder(R.drawable.book_sample_one).into(viewHolder.coverImage)
        }

        val tags = itemData.bookTags

        // When tags is null the reason view keeps whatever visibility and text a recycled row last
        // had. Only the first tag is ever shown.
        if (tags != null) {
            if (tags.size == 0) {
                if (viewHolder.reasonView != null) {
                    viewHolder.reasonView!!.visibility = View.GONE
                }
            } else {
                if (viewHolder.reasonView != null) {
                    viewHolder.reasonView!!.visibility = View.VISIBLE
                }

                if (viewHolder.reasonView != null) {
                    viewHolder.reasonView!!.text = tags[0]
                }
            }
        }

        // The release row and the read-count row are alternatives. A non-empty releasedTime shows
        // the release row and hides the read-count row.
        if (TextUtils.isEmpty(itemData.releasedTime)) {
            if (viewHolder.releaseLayout != null) {
                viewHolder.releaseLayout!!.visibility = View.GONE
            }
            // The read count shows only above 1000. For example, 1000 hides the row, 250000 gives
            // 250 in thousands and 2500000 gives 2.5 in millions. FormatUtils.formatDouble formats
            // the quotient and the unit string wraps it.
            if (itemData.readPv != null && itemData.readPv!!.toInt() > 1000) {
                if (viewHolder.readCountLayout != null) {
                    viewHolder.readCountLayout!!.visibility = View.VISIBLE
                }
                itemData.readPv?.toLong()?.let {
                    if (it >= 1000000) {
                        if (viewHolder.readCountView != null) {
                            viewHolder.readCountView!!.setText(context.getString(R.string.discovery_book_read_count_munit, FormatUtils.formatDouble(it.toDouble() / 1000000.toDouble())))
                        }
                    } else {
                        if (viewHolder.readCountView != null) {
                            viewHolder.readCountView!!.setText(context.getString(R.string.discovery_book_read_count_kunit, FormatUtils.formatDouble(it.toDouble() / 1000.toDouble())))
                        }
                    }
                }
            } else {
                if (viewHolder.readCountLayout != null) {
                    viewHolder.readCountLayout!!.visibility = View.GONE
                }
            }
        } else {
            if (viewHolder.releaseLayout != null) {
                viewHolder.releaseLayout!!.visibility = View.VISIBLE
            }
            if (viewHolder.readCountLayout != null) {
                viewHolder.readCountLayout!!.visibility = View.GONE
            }
            if (viewHolder.releaseView != null) {
                viewHolder.releaseView!!.text = itemData.releasedTime
            }
        }

        // Only the value 1 shows the badge. Null or any other value hides it, so a recycled row
        // never keeps a stale badge.
        if (itemData.isNewUpdate != null && itemData.isNewUpdate == 1) {
            if (viewHolder.newBadge != null) {
                viewHolder.newBadge!!.visibility = View.VISIBLE
            }
        } else {
            if (viewHolder.newBadge != null) {
                viewHolder.newBadge!!.visibility = View.GONE
            }
        }

        viewHolder.itemLayout?.setOnClickListener {
            var pageName = ""
            // Values other than 0, 1 and 2 leave pageName as its initial empty string in all three
            // reports.
            when (viewType) {
                0 -> {
                    pageName = "all_page"
                }
                1 -> {
                    pageName = "the_best_page"
                }
                2 -> {
                    pageName = "the_latest_page"
                }
            }

            // A null bookId is sent as -1 here, as null to StatsTracker, and as the text "null" in
            // the read event below.
            CollectionEventTracker.reportCollectionPage("click", "click_book", itemData.bookId ?: -1, moduleName, moduleName)
            StatsTracker.trackEvent("click", pageName, "click_book", itemData.bookId?.toString())

            ReaderChapterManager.getInstance()
                .reportReadEvent(
                    itemData.recTu,
                    itemData.bookId.toString(),
                    pageName,
                    "click",
                    false,
                    0,
                    0,
                    0,
                    moduleName.lowercase(Locale.getDefault()),
                    isRealSerial = itemData.isRealSerial
                )

            // moduleName fills three of the source arguments, and a null recTu becomes an empty
            // string for openBook but is passed as null to reportReadEvent above.
            BookCollectionBinder.openBook(
                context,
                itemData,
                moduleName,
                moduleName,
                itemData.recTu ?: "",
                moduleName
            )
        }
    }

    /**
     * Every child is nullable because findViewById returns null for an id missing from the
     * inflated layout. bindItem checks each one before use.
     */
    inner class BookViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val itemLayout: ConstraintLayout?
        val coverImage: NPRCornerImgView?
        val titleView: LatoMediumTextView?
        val readCountLayout: LinearLayout?
        val readCountView: DDinExpBoldTextView?
        val reasonView: LatoRegularTextView?
        val releaseLayout: LinearLayout?
        val releaseView: DDinExpBoldTextView?
        val newBadge: View?

        init {
            itemLayout = itemView.findViewById<ConstraintLayout?>(R.id.rv_book_item)
            coverImage = itemView.findViewById<NPRCornerImgView?>(R.id.imgv_book_item)
            titleView = itemView.findViewById<LatoMediumTextView?>(R.id.tv_book_title_v1)
            readCountLayout = itemView.findViewById<LinearLayout?>(R.id.view_read_count_v1)
            readCountView = itemView.findViewById<DDinExpBoldTextView?>(R.id.tv_read_count_v1)
            reasonView = itemView.findViewById<LatoRegularTextView?>(R.id.tv_books_reason)
            releaseLayout = itemView.findViewById<LinearLayout?>(R.id.view_read_release)
            releaseView = itemView.findViewById<DDinExpBoldTextView?>(R.id.tv_read_release)
            newBadge = itemView.findViewById<View?>(R.id.view_new)
        }
    }
}
