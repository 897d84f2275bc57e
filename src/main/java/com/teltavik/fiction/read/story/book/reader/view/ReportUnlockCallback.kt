/*
 * Holds the details of an unlock request from construction and forwards them unchanged to the
 * handler, but only when invoked with true.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf
import com.teltavik.fiction.read.story.book.reader.view.ReaderEventHandler2

class ReportUnlockCallback(
    private val handler: ReaderEventHandler2,
    private val placeSource: String,
    private val unlockType: String,
    private val rcoins: Int?,
    private val unlockChapter: Int,
    private val unlockConf: RBookChapterCreativeConf?
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            // The coin amount and the config may be null and are passed on as given. A false
            // result sends nothing.
            handler.onChapterUnlockRequested(placeSource, unlockType, rcoins, unlockChapter, unlockConf)
        }
    }
}
