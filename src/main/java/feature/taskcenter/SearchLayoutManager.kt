package feature.taskcenter

import com.google.android.flexbox.FlexboxLayoutManager
import com.teltavik.fiction.read.story.book.search.NPSearchActivity

// FlexboxLayoutManager that pins two flex settings to fixed values and never scrolls vertically
class SearchLayoutManager(activity: NPSearchActivity) :
    FlexboxLayoutManager(activity) {

    /**
     * Whatever value callers pass, mvn always forwards 1 and mvo always forwards 0.
     */
    override fun mvn(value: Int) {
        super.mvn(1)
    }

    override fun mvo(value: Int) {
        super.mvo(0)
    }

    override fun canScrollVertically() = false
}
