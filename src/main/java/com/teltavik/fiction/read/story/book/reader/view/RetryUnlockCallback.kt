/*
 * On true, turns off auto-unlock in the shared reader service. On false, shows the chapter-locked
 * state again with the details given at construction.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.nreader.service.ReaderService3

class RetryUnlockCallback(
    private val activity: NPReaderActivity,
    private val source: String,
    private val rcoins: Int?,
    private val unlockChapter: Int,
    private val chapterUnlock: Boolean
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // The flag is set on a shared singleton, so it lasts beyond this callback.
            ReaderService3.Companion.getInstance().setAutoUnlock(false)
        } else {
            NPReaderActivity.showChapterLocked(activity, source, rcoins, unlockChapter, chapterUnlock)
        }
    }
}
