package feature.taskcenter

import com.google.android.flexbox.FlexboxLayoutManager

// FlexboxLayoutManager that pins two flex settings to fixed values and never scrolls vertically
class SearchLayoutManager(activity: SearchActivity) :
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
