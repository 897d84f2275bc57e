/*
 * Asks the reader's presenter to load the current book's chapters through ChapterLoader, with
 * autoUnlock on and isPre off.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.reader.presenter.ChapterLoader

internal class LoadChapterAction(private val readerPanel: NPReaderActivity) : () -> Unit {
    override fun invoke() {
        // Nothing happens without a presenter; a missing bookInfo sends null id, name and
        // chapters.
        readerPanel.presenter?.run {
            ChapterLoader.load(
                this,
                readerPanel.bookInfo?.bookId,
                readerPanel.bookInfo?.bookName,
                readerPanel.bookInfo?.chapters,
                autoUnlock = true,
                isPre = false
            )
        }
    }
}
