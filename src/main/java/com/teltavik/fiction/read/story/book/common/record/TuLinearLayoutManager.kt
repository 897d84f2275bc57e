package com.teltavik.fiction.read.story.book.common.record

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.adapter.ExposureStateTracker
import app.discover.adapter.RecyclerExposureHelper

/**
 * A list layout that reports which rows were shown: after a layout pass, when a scroll settles and
 * when the screen comes back ([onResume]), each visible row whose holder provides a position
 * listener hears its position, once per showing.
 */
class TuLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    private val recyclerView: RecyclerView,
    orientation: Int = RecyclerView.VERTICAL
) : LinearLayoutManager(context, orientation, false) {
    private val tracker = ExposureStateTracker()

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) track()
            }
        })
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        recyclerView.post { track() }
    }

    /** The screen is shown again: its rows count as shown anew. */
    fun onResume() {
        tracker.clearStates()
        track()
    }

    private fun track() {
        RecyclerExposureHelper.trackLinearExposure(recyclerView, this, tracker)
    }
}
