/*
 * Syncs the volume and chapter position through the progress syncer, persists reader state, then
 * saves progress with book id -1 when none is loaded.
 */
package com.teltavik.fiction.read.story.book.reader.view

internal class SyncProgressAction(private val readerPanel: NPReaderActivity) : () -> Unit {
    override fun invoke() {
        readerPanel.progressSyncer.sync(readerPanel.volumeIndex, readerPanel.chapterPosition)
        readerPanel.persistState()
        readerPanel.presenter?.saveProgress(
            readerPanel.bookInfo?.bookId ?: -1, readerPanel.bookInfo?.chapters,
            readerPanel.chapterPosition, false
        )
    }
}
