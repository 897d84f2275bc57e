/*
 * Resets the reader presenter, clears the shared book data cache, then refreshes the reader
 * controller, whatever Boolean it receives.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.nbooks.model.BookDataManager

class ClearCacheCallback(
    private val activity: NPReaderActivity
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        val presenter = NPReaderActivity.getPresenter(activity)
        if (presenter != null) {
            presenter.resetState(true)
        }
        // This step runs even without a presenter, so the cache is still cleared and the
        // controller refreshed.
        BookDataManager.Companion.getInstance().clearCache()
        NPReaderActivity.getService(activity).getController().refresh()
    }
}
