/*
 * Shows a book's tags as text chips in a RecyclerView, styled by lock state, and reports clicks on
 * unlocked chips to analytics. setTags swaps the backing array. getItemCount and getTag treat a
 * null array as empty, and bindTag skips any position without a tag. Unlocked chips get a light
 * background, an 8dp end margin and a click handler. Locked chips get a darker background and a
 * 10dp margin, and no handler is set for them here.
 */
package app.discover.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView

class TagAdapter(
    private val context: Context,
    private var isLock: Boolean = false,
    private val bookId: Int,
    private val discoverSource: String?,
    private val showSource: String?,
    private val isLockChapter: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setTags is called; it is read only through getTag and getItemCount, and both
     * check for null.
     */
    private var tags: Array<String>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as TagViewHolder
        bindTag(vh, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createTagHolder(parent, viewType)
    }

    /**
     * Only replaces the array and sends no change notification, so the caller decides when the
     * list redraws.
     */
    fun setTags(bookTags: Array<String>?) {
        this.tags = bookTags
    }

    fun createTagHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.view_item_book_tags,
            parent, false
        )
        return TagViewHolder(view)
    }

    fun bindTag(holder: TagViewHolder, position: Int) {
        val tag = getTag(position)
        if (tag != null) {
            holder.tagView?.text = tag
            if (!isLock) {
                holder.tagView?.setBackgroundResource(R.drawable.shape_solid_round_f1f1f1_r10)
                holder.tagView?.setTextColor(context.resources.getColor(R.color.read_black_99))
                // The cast expects the chip's layout params to be FrameLayout.LayoutParams. The dp
                // margin is converted to pixels before it is assigned.
                val layoutParams = holder.tagView
                    ?.layoutParams as FrameLayout.LayoutParams
                layoutParams.marginEnd = DensityUtils.dpToPx(context, 8f)
                holder.tagView?.layoutParams = layoutParams

                // The lock flag reported is isLockChapter; isLock only chooses the styling.
                holder.tagView?.setOnClickListener { v: View? ->
                    trackTagClick("tag_click", tag, isLockChapter)
                }
            } else {
                holder.tagView?.setBackgroundResource(R.drawable.shape_solid_4b4b50_a5_r10)
                holder.tagView?.setTextColor(context.resources.getColor(R.color.read_black_99))
                val layoutParams = holder.tagView
                    ?.layoutParams as FrameLayout.LayoutParams
                layoutParams.marginEnd = DensityUtils.dpToPx(context, 10f)
                holder.tagView?.layoutParams = layoutParams
            }
        }
    }

    private fun trackTagClick(action: String, clickRecord: String?, isLock: Boolean?) {
        val map = HashMap<String, Any>()
        map["action"] = action
        map["book_id"] = bookId
        // The discover source is reported only when it equals "discover"; otherwise showSource is
        // used, and a null source becomes an empty string.
        if (TextUtils.equals(discoverSource, "discover")) {
            map["show_source"] = discoverSource ?: ""
        } else {
            map["show_source"] = showSource ?: ""
        }

        map["click_record"] = clickRecord ?: ""
        map["is_lock"] = isLock ?: false
        Analytics.track("book_detail_page", map)
    }

    // Get a corresponding tag data
    private fun getTag(position: Int): String? {
        // A null array or an out-of-range position, including a negative one, gives null, and
        // bindTag then leaves the holder unchanged.
        return if (tags != null && position >= 0 && position < tags!!.size) tags!![position] else null
    }

    override fun getItemCount(): Int {
        return if (tags == null) 0 else tags!!.size
    }

    class TagViewHolder
        (itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        // Looked up once per holder. It is nullable, so bindTag reaches it only through safe
        // calls.
        val tagView: LatoRegularTextView? =
            itemView.findViewById(R.id.tv_book_item_tag)
    }
}
