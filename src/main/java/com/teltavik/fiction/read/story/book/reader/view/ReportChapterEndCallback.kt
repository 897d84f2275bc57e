/*
 * On true, sends the handler a chapter-end unlock request with the coin amount and target chapter
 * given at construction. A false argument is ignored.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.reader.view.ReaderEventHandler2

class ReportChapterEndCallback(
    private val handler: ReaderEventHandler2,
    private val rCoins: Int,
    private val targetChapter: Int
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // No creative config is sent for this source.
            handler.onChapterUnlockRequested("source_chapter_end", "rcoins", (rCoins), targetChapter, null)
        }
    }
}
