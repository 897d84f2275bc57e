/*
 * Sends an add-to-library analytics event and then calls the presenter's addToLibrary for the
 * collection given at construction. The collection passed to invoke is not read.
 */
package com.teltavik.fiction.read.story.book.reader.view

import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection

class AddToLibraryCallback(
    private val activity: NPReaderActivity,
    private val bookCollection: NBookCollection
) : Function1<NBookCollection, Unit?> {
    override fun invoke(it: NBookCollection): Unit? {
        Analytics.track("add_to_library", hashMapOf("source" to "collection", "page" to "reader", "book_id" to (bookCollection.bookId?.toString() ?: "")))
        // Returns null when the activity has no presenter. A missing book info sends -1 as the
        // current book id.
        return NPReaderActivity.getPresenter(activity)?.addToLibrary(bookCollection, true, false, (NPReaderActivity.getBookInfo(activity)?.bookId ?: -1), NPReaderActivity.getChapterPosition(activity), bookCollection.isFree, false)
    }
}
