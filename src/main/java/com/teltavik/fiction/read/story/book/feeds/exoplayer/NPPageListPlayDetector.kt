/*
 * Chooses which registered video player in a RecyclerView plays: the first one, in add order,
 * whose view's vertical centre lies inside the list's on-screen bounds. Checks run when scrolling
 * goes idle, and are posted to the list's queue on zero-delta scroll callbacks and on item
 * insertions. While the list is moving, a playing current player that leaves the bounds is paused.
 * The scroll listener and data observer are registered only if the list already has an adapter at
 * construction. ON_DESTROY drops every player and unregisters both of them.
 */
package com.teltavik.fiction.read.story.book.feeds.exoplayer

import app.discover.adapter.VideoPlayable

import android.util.Pair

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import app.discover.adapter.PreferenceHelper

class NPPageListPlayDetector(owner: LifecycleOwner, private var recyclerView: RecyclerView?) {
    private var currentPlayer: VideoPlayable? = null
    private val players = ArrayList<VideoPlayable?>()
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                playVisibleCandidate()
            }
        }
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // RecyclerView reports a zero delta after a layout pass rather than a drag, so the
            // check is posted to run after layout settles.
            if (dx == 0 && dy == 0) {
                schedulePlayCheck()
            } else if (currentPlayer?.isPlaying() == true && !isInVisibleBounds(currentPlayer)) {
                currentPlayer?.pause()
            }
        }
    }
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            schedulePlayCheck()
        }
    }
    private var visibleBounds: Pair<Int, Int>? = null
    private var observedAdapter: RecyclerView.Adapter<*>? = null
    val checkRunnable = Runnable { playVisibleCandidate() }

    init {
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    currentPlayer = null
                    players.clear()
                    recyclerView?.removeCallbacks(checkRunnable)
                    recyclerView?.removeOnScrollListener(scrollListener)
                    observedAdapter?.unregisterAdapterDataObserver(dataObserver)
                    observedAdapter = null
                    owner.lifecycle.removeObserver(this)
                }
            }
        })
        if (recyclerView?.adapter != null) {
            // The adapter is kept so that the same instance is unregistered on destroy, even if
            // the list's adapter changes later.
            observedAdapter = recyclerView?.adapter!!.also { it.registerAdapterDataObserver(dataObserver) }
            recyclerView?.addOnScrollListener(scrollListener)
        }
    }

    private fun schedulePlayCheck() {
        recyclerView?.post(checkRunnable)
    }

    private fun playVisibleCandidate() {
        if (players.size > 0 && (recyclerView?.childCount ?: 0) > 0) {
            // A current player that is still playing in bounds is kept, so playback never hops to
            // another visible player.
            if (currentPlayer?.isPlaying() == true &&
                isInVisibleBounds(currentPlayer)
            ) {
                return
            }
            // List order decides which player wins, not closeness to the centre. Null entries are
            // skipped.
            for (candidate in players) {
                if (candidate != null && isInVisibleBounds(candidate)) {
                    currentPlayer?.pause()
                    currentPlayer = candidate
                    // Starts playback only while tab 1 is selected
                    if (PreferenceHelper.getInstance()
                            .getInt("tab_index", 0) == 1
                    ) {
                        candidate.play(true)
                        return
                    } else {
                        // Outside that tab the candidate still becomes current but stays paused,
                        // so resumeIfVisible can start it later.
                        candidate.pause()
                        return
                    }
                }
            }
        }
    }

    // Screen bounds of the list, computed once and cached
    private fun getVisibleBounds(): Pair<Int, Int> {
        if (visibleBounds != null) {
            return visibleBounds!!
        }
        val rvLocation = IntArray(2)
        recyclerView?.getLocationOnScreen(rvLocation)
        val topBound = rvLocation[1]
        val bottomBound = topBound + (recyclerView?.height ?: 0)
        val pair = Pair(topBound, bottomBound)
        visibleBounds = pair
        return pair
    }

    private fun isInVisibleBounds(player: VideoPlayable?): Boolean {
        if (player == null) return false
        val playerOwner = player.owner ?: return false

        // Called only to fill the cached bounds that the comparison below reads.
        getVisibleBounds()
        if (!playerOwner.isShown || !playerOwner.isAttachedToWindow) {
            return false
        }

        val location = IntArray(2)
        playerOwner.getLocationOnScreen(location)
        // With top 500 and height 400, the centre is 700, which falls inside bounds 200..1800 for
        // a list at y 200 that is 1600 tall.
        val touchY = location[1] + playerOwner.height / 2

        return touchY >= (visibleBounds?.first ?: 0) && touchY <= (visibleBounds?.second
            ?: 0)
    }

    fun addPlayer(player: VideoPlayable?) {
        // No duplicate or null check is made, so the same player can appear twice.
        players.add(player)
    }

    fun pauseCurrent() {
        currentPlayer?.pause()
    }

    fun resumeIfVisible() {
        // Acts only on the player chosen by an earlier check and does nothing before one exists.
        if (isInVisibleBounds(currentPlayer)) {
            currentPlayer?.play(true)
        }
    }

    fun removePlayer(player: VideoPlayable?) {
        // ArrayList.remove drops only the first matching entry.
        players.remove(player)
    }
}
