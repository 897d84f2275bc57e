/*
 * Opens the reader for a chosen book, tagging the launch with its source and the name of the
 * collection given at construction.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo

class SeriesBookDialogCallback(
    private val activity: NPReaderActivity,
    private val bookCollection: NBookCollection
) : Function1<RBookInfo, Unit> {
    override fun invoke(it: RBookInfo) {
        // A null chapter genre becomes an empty string, and preview is always off.
        NPReaderActivity.Companion.startReader(activity, it, "reader", source = "series_book_dlg", isPreview = false, chapterGenre = it.chapterGenre ?: "", collectionName = bookCollection.bookName)
    }
}
