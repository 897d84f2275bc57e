package com.teltavik.fiction.read.story.book.common.utils

import app.discover.adapter.DensityUtils

/** This many dp in pixels on the app's screen. */
val Int.dp: Int
    get() = DensityUtils.dpToPx(this)

/** [dp] in pixels on the app's screen, unrounded. */
fun dpToPx(dp: Float): Float = DensityUtils.dpToPxF(null, dp)
