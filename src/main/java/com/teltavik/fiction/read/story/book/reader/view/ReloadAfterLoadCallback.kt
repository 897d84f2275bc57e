/*
 * Shows the loading view and asks the presenter to load the current chapter of the current book
 * again. The Boolean argument is not read.
 */
package com.teltavik.fiction.read.story.book.reader.view

class ReloadAfterLoadCallback(
    private val activity: NPReaderActivity
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        NPReaderActivity.getBinding(activity).loadingView.show()
        // The loading view is already shown by the time of this check, even when there is no
        // presenter and no load starts.
        val presenter = NPReaderActivity.getPresenter(activity) ?: return
        // Each book field is null when no book info is set, and loadChapter receives it as null.
        val bookId = NPReaderActivity.getBookInfo(activity)?.bookId
        val bookName = NPReaderActivity.getBookInfo(activity)?.bookName
        val sourceId = NPReaderActivity.getBookInfo(activity)?.sourceId
        val chapterPosition = NPReaderActivity.getChapterPosition(activity)
        presenter.loadChapter(bookId, bookName, sourceId, chapterPosition, true, false)
    }
}
