package com.teltavik.fiction.read.story.book.nreader.service

import app.discover.adapter.ScreenEventTracker
import app.discover.adapter.PreferenceHelper
import com.teltavik.fiction.read.story.book.npurchase.model.NPHolidayAct
import com.teltavik.fiction.read.story.book.npurchase.model.NPHolidayActSplash

/**
 * The holiday event: the act the app holds, its theme colour, whether the event runs, the guide's
 * shown flag and the event's tracking ("newyear_event_<page>_show" / "_click", as the event page
 * names its own events).
 */
object HolidayActManager {

    private const val KEY_GUIDE_SHOWN = "holiday_act_guide_shown"

    private var holidayAct: NPHolidayAct? = null

    /** The festival launch splash the app holds (its images, colour and days). */
    @JvmStatic
    var currentSplash: NPHolidayActSplash? = null

    /** The held splash's main colour ("" without a splash). */
    @JvmStatic
    val mainColor: String
        get() = currentSplash?.mainColor ?: ""

    @JvmStatic
    fun getHolidayAct(): NPHolidayAct? = holidayAct

    @JvmStatic
    fun currentAct(): NPHolidayAct? = holidayAct

    /** The act's main colour as the config gives it ("" without an act). */
    @JvmStatic
    fun getThemeColor(): String = holidayAct?.resConf?.actMainColor ?: ""

    @JvmStatic
    fun themeColor(): String = getThemeColor()

    /** True while an act is held and the server time lies within its days. */
    @JvmStatic
    fun isActive(): Boolean = holidayAct?.isActive() == true

    /** True once the user holds flames in the held act. */
    @JvmStatic
    fun isJoined(): Boolean = (holidayAct?.totalReward ?: 0) > 0

    @JvmStatic
    fun setGuideShown(shown: Boolean) {
        PreferenceHelper.instance.putBoolean(KEY_GUIDE_SHOWN, shown)
    }

    @JvmStatic
    fun trackShow(page: String) {
        ScreenEventTracker.logEvent("newyear_event_${page}_show", trackParams())
    }

    @JvmStatic
    fun trackClick(page: String, action: String) {
        ScreenEventTracker.logEvent("newyear_event_${page}_click", trackParams().apply { put("action", action) })
    }

    private fun trackParams(): MutableMap<String, Any> = mutableMapOf(
        "level" to (holidayAct?.userLevel ?: 0),
        "flames" to (holidayAct?.totalReward ?: 0),
    )
}
