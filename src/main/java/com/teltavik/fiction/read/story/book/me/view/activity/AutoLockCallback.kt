package com.teltavik.fiction.read.story.book.me.view.activity

import com.teltavik.fiction.read.story.book.nreader.service.ReaderLockService

/**
 * Applies the auto-lock time handed back by the presenter when it is above zero.
 */
internal val AutoLockCallback: (Float) -> Unit = { f ->
    if (f > 0.0f) {
        // Zero or a negative value leaves the current lock time unchanged.
        ReaderLockService.instance.setAutoLockTime(f)
    }
}
