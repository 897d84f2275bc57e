/*
 * A zero-argument action that asks the activity to reload its current page.
 */
package com.teltavik.fiction.read.story.book.reader.view

class ReaderReloadPageAction(
    private val activity: NPReaderActivity
) : Function0<Unit> {
    override fun invoke() {
        NPReaderActivity.reloadPage(activity)
    }
}
