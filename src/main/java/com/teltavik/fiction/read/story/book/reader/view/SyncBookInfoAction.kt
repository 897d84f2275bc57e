/*
 * Marks the chapter as not ready, then asks the presenter to initialise the book, passing -1 for a
 * missing collection or series id.
 */
package com.teltavik.fiction.read.story.book.reader.view

internal class SyncBookInfoAction(private val readerPanel: NPReaderActivity) : () -> Unit {
    override fun invoke() {
        readerPanel.setChapterReady(false)
        readerPanel.presenter?.initBook(
            readerPanel.bookInfo?.bookId, readerPanel.collection?.id ?: -1, readerPanel.longSeries?.id ?: -1,
            readerPanel.bookTitle, readerPanel.sourceKey
        )
    }
}
