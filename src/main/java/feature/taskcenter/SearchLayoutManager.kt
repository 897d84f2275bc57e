package feature.taskcenter

import com.google.android.flexbox.FlexboxLayoutManager
import com.teltavik.fiction.read.story.book.search.NPSearchActivity

// FlexboxLayoutManager that pins two flex settings to fixed values and never scrolls vertically
class SearchLayoutManager(activity: NPSearchActivity) :
    FlexboxLayoutManager(activity) {

    /**
     * Whatever value callers pass, the items always wrap (1) and run in rows (0).
     */
    override fun setFlexWrap(value: Int) {
        super.setFlexWrap(1)
    }

    override fun setFlexDirection(value: Int) {
        super.setFlexDirection(0)
    }

    override fun canScrollVertically() = false
}
