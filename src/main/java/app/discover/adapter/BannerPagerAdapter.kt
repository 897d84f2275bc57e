/*
 * Pager adapter for a banner that fakes endless looping. It reports LOOP_MULTIPLAYER times the
 * real item count and maps each page position back to an item with a modulo. Pages come from
 * holders supplied by holderProvider, with a video holder for items of type "video" and a normal
 * holder otherwise. finishUpdate moves the attached NPLoopViewPager off the first and last fake
 * positions, and it changes nothing until setViewPager is called.
 */
package app.discover.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.banner.core.NPLoopViewPager

@Suppress("UNCHECKED_CAST")
open class BannerPagerAdapter(
    private var holderProvider: HolderProvider?,
    private var items: List<BannerItem>?
) : PagerAdapter() {
    private var viewPager: NPLoopViewPager? = null
    private var loopEnabled: Boolean = true
    private val LOOP_MULTIPLAYER = 300

    /**
     * With 4 items, position 602 maps to 602 % 4 = 2. With no items it returns 0, which avoids a
     * division by zero.
     */
    fun getRealPosition(position: Int): Int {
        val realCount = getRealCount()
        return if (realCount == 0) 0 else position % realCount
    }

    /**
     * With 4 items and looping on, this gives 1200 pages. With no items it gives 0 either way.
     */
    override fun getCount(): Int {
        return if (loopEnabled) getRealCount() * LOOP_MULTIPLAYER else getRealCount()
    }

    /**
     * instantiateItem returns the page view itself, so reference identity is enough.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean = view === o

    /**
     * 返回真实长度
     */
    fun getRealCount(): Int {
        return items?.size ?: 0
    }

    /**
     * A new view is built for every position, and destroyItem removes it again, so views are never
     * recycled here.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val realPosition = getRealPosition(position)
        val item = createItemView(realPosition, null, container)
        container.addView(item)
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Page 0 jumps to fristItem and page count - 1 jumps to lastItem, both without animation, so
     * the user never reaches either end. Any other page is set to itself.
     */
    override fun finishUpdate(container: ViewGroup) {
        var item = viewPager?.currentItem ?: 0
        if (item == 0) { //当滑到第一张时，跳转到viewPager的fristItem
            item = viewPager?.fristItem ?: 0
        } else if (item == count - 1) { //当滑到最后一张时，跳转到viewPager的lastItem
            item = viewPager?.lastItem ?: 0
        }
        // An IllegalStateException from setCurrentItem is caught, and the pager stays where it is.
        try {
            viewPager?.setCurrentItem(item, false)
        } catch (e: IllegalStateException) {

        }
    }

    /**
     * Turning looping off makes getCount equal the real count, so paging stops wrapping.
     */
    fun setLoopEnabled(loopEnabled: Boolean) {
        this.loopEnabled = loopEnabled
    }

    fun setViewPager(viewPager: NPLoopViewPager?) {
        this.viewPager = viewPager
    }

    /**
     * The holder is stored in the view tag under an id that depends on the type. A missing
     * provider or tag throws NullPointerException.
     */
    private fun createItemView(position: Int, convertView: View?, container: ViewGroup): View {
        var convertView = convertView
        val currentItems = items
        if (currentItems != null && position < currentItems.size) {
            val item = currentItems[position]
            val holder: BannerHolder<BannerItem>
            if (convertView == null) {
                if (item.type == "video") {
                    holder = (holderProvider?.createVideoHolder()
                        ?: throw NullPointerException("null cannot be cast to non-null type com.teltavik.fiction.read.story.book.banner.holder.NPHolder<com.teltavik.fiction.read.story.book.banner.bean.NPBaseBannerInfo>")) as BannerHolder<BannerItem>
                    convertView = holder.createView(container.context)
                    convertView?.setTag(R.id.np_video_item_tag, holder)
                } else {
                    holder = (holderProvider?.createHolder()
                        ?: throw NullPointerException("null cannot be cast to non-null type com.teltavik.fiction.read.story.book.banner.holder.NPHolder<com.teltavik.fiction.read.story.book.banner.bean.NPBaseBannerInfo>")) as BannerHolder<BannerItem>
                    convertView = holder.createView(container.context)
                    convertView?.setTag(R.id.np_item_tag, holder)
                }
            } else {
                if (item.type == "video") {
                    holder = (convertView.getTag(R.id.np_video_item_tag)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.teltavik.fiction.read.story.book.banner.holder.NPHolder<com.teltavik.fiction.read.story.book.banner.bean.NPBaseBannerInfo>")) as BannerHolder<BannerItem>
                } else {
                    holder = (convertView.getTag(R.id.np_item_tag)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.teltavik.fiction.read.story.book.banner.holder.NPHolder<com.teltavik.fiction.read.story.book.banner.bean.NPBaseBannerInfo>")) as BannerHolder<BannerItem>
                }
            }
            if (items != null && items!!.isNotEmpty()) {
                holder.bind(container.context, position, item)
            }
        }
        // Reached when items is null or the position is out of range. The plain banner layout is
        // inflated without binding.
        if (convertView == null) {
            convertView =
                LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.item_detail_banner_img, null)
        }
        return convertView
    }
}
