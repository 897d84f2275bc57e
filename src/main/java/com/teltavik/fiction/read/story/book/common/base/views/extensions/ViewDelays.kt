package com.teltavik.fiction.read.story.book.common.base.views.extensions

import android.view.View

/** Runs [block] on the main thread [delayMillis] ms later, through the view's message queue. */
fun View.runDelayed(delayMillis: Long, block: () -> Unit) {
    postDelayed({ block() }, delayMillis)
}
