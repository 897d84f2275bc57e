/*
 * Hides the detail activity's expire layout on any error; coroutine cancellation returns early and
 * leaves the layout unchanged.
 */
package com.teltavik.fiction.read.story.book.reader.view

import android.view.View
import kotlinx.coroutines.CancellationException

/**
 * 通用错误处理。
 */
suspend fun NPBookDetailOptActivity.errorHandler(e: Throwable) {
    if (e is CancellationException) {
        return
    }
    binding.expireLayout.visibility = View.GONE
}
