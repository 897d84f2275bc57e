/*
 * Suspends for the given number of milliseconds, then refreshes the reader panel's chapter info.
 */
package com.teltavik.fiction.read.story.book.reader.view

import kotlinx.coroutines.delay

internal suspend fun delayedUnlockTask(readerPanel: NPReaderActivity, duration: Long) {
    delay(duration)
    readerPanel.refreshChapterInfo()
}
