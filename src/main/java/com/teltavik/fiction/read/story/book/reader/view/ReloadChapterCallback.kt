/*
 * Reloads the current page, shows the loading view, then asks the presenter to load the current
 * chapter again. The Boolean argument is not read.
 */
package com.teltavik.fiction.read.story.book.reader.view

class ReloadChapterCallback(
    private val activity: NPReaderActivity
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        NPReaderActivity.reloadPage(activity)
        NPReaderActivity.getBinding(activity).loadingView.show()
        // Without a presenter, the page reload and the loading view still happen, but no chapter
        // load starts.
        val presenter = NPReaderActivity.getPresenter(activity) ?: return
        val bookId = NPReaderActivity.getBookInfo(activity)?.bookId
        val bookName = NPReaderActivity.getBookInfo(activity)?.bookName
        val sourceId = NPReaderActivity.getBookInfo(activity)?.sourceId
        val chapterPosition = NPReaderActivity.getChapterPosition(activity)
        // Null book fields, which occur when there is no book info, are passed through unchanged.
        presenter.loadChapter(bookId, bookName, sourceId, chapterPosition, true, false)
    }
}
