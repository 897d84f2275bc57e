/*
 * Wraps a book as a no-argument callback that, when invoked, reports the click_popularcharacter
 * tracking event for that book.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.reader.model.ReadTrackHelper

internal class ClickPopularCharacterTrack constructor(private val bookInfo: RBookInfo) :
    Function0<Unit> {

    override fun invoke() {
        ReadTrackHelper.trackEvent(bookInfo, "click_popularcharacter")
    }
}
