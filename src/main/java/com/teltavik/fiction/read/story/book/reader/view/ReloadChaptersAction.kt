/*
 * Clears the reader's chapter state, hides the progress view and reloads the chapters from the
 * current chapter position with autoUnlock on.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.reader.presenter.ChapterLoader

internal class ReloadChaptersAction(private val readerPanel: NPReaderActivity) : (Boolean) -> Unit {
    override fun invoke(description: Boolean) {
        // The state is cleared before the load, so the reload does not start from the old chapter
        // state.
        readerPanel.clearChapterState()
        readerPanel.binding.progressView.hide()
        readerPanel.presenter?.run {
            ChapterLoader.load(
                this,
                readerPanel.bookInfo?.bookId,
                readerPanel.bookInfo?.bookName,
                readerPanel.bookInfo?.chapters,
                readerPanel.chapterPosition,
                autoUnlock = true,
                isPre = false
            )
        }
    }
}
