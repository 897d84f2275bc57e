package com.teltavik.fiction.read.story.book.main.model

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTopRankItem

/**
 * What the home screen shares between its modules while the app runs: the ranks the discover
 * tab loaded last (the top charts open from them), when they were first loaded, and which home
 * guide or tip is showing so that two don't stack.
 */
object MainState {
    @JvmStatic
    var topRankList: List<NPTopRankItem>? = null

    @JvmStatic
    var lastLoadTime: Long = 0L

    @Volatile
    private var guideShowing = false

    @Volatile
    private var wheelGuideShowing = false

    @Volatile
    private var checkInTipsShowing = false

    @JvmStatic
    fun isGuideShowing(): Boolean = guideShowing || wheelGuideShowing || checkInTipsShowing

    @JvmStatic
    fun setGuideShowing(showing: Boolean) {
        guideShowing = showing
    }

    @JvmStatic
    fun setWheelGuideShowing(showing: Boolean) {
        wheelGuideShowing = showing
    }

    @JvmStatic
    fun setCheckInTipsShowing(showing: Boolean) {
        checkInTipsShowing = showing
    }
}
