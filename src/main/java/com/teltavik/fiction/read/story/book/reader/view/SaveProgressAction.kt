/*
 * Persists reader state, then has the presenter save progress at the current chapter position,
 * with book id -1 when no book info is loaded.
 */
package com.teltavik.fiction.read.story.book.reader.view

internal class SaveProgressAction(private val readerPanel: NPReaderActivity) : () -> Unit {
    override fun invoke() {
        readerPanel.persistState()
        readerPanel.presenter?.saveProgress(
            readerPanel.bookInfo?.bookId ?: -1, readerPanel.bookInfo?.chapters, readerPanel.chapterPosition, false
        )
    }
}
