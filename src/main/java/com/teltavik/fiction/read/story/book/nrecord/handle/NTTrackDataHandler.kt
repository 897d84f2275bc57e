package com.teltavik.fiction.read.story.book.nrecord.handle

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.discover.adapter.ActionType
import app.discover.adapter.ScreenEventTracker
import app.discover.adapter.TrackParams

/**
 * The data behind the tracking aspects: a page is noted when it starts and its time on screen is reported when
 * its activity or fragment is destroyed; events go to the app's analytics with their params and action.
 */
class NTTrackDataHandler private constructor() : LifecycleEventObserver {

    private val pageStarts = HashMap<String, Long>()

    val handler: NTTrackDataHandler
        get() = this

    fun onPageStart(page: String) {
        pageStarts[page] = SystemClock.elapsedRealtime()
        track(page, TrackParams().putChained("page_action", "start"))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_DESTROY) return
        source.lifecycle.removeObserver(this)
        val page = source.javaClass.canonicalName ?: return
        val start = pageStarts.remove(page) ?: return
        track(page, TrackParams().putChained("page_action", "end")
                .putChained("duration", SystemClock.elapsedRealtime() - start))
    }

    @JvmOverloads
    fun track(code: String, params: TrackParams? = null, action: ActionType = ActionType.ACTION_DEFAULT) {
        val map = HashMap<String, Any?>(params?.getMap() ?: emptyMap())
        if (!map.containsKey("action")) map["action"] = action.actionName
        ScreenEventTracker.track(code, map)
    }

    fun track(code: String, params: TrackParams?, stageSpeed: String) {
        val map = HashMap<String, Any?>(params?.getMap() ?: emptyMap())
        map["stage_speed"] = stageSpeed
        ScreenEventTracker.track(code, map)
    }

    companion object {
        @JvmField
        val instance = NTTrackDataHandler()

        @JvmStatic
        fun getInstance(): NTTrackDataHandler = instance
    }
}
