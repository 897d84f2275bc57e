/*
 * A zero-argument action that repeats the activity's onViewReady step when invoked.
 */
package com.teltavik.fiction.read.story.book.reader.view

class RefreshReaderAction(
    private val activity: NPReaderActivity
) : Function0<Unit> {
    override fun invoke() {
        NPReaderActivity.onViewReady(activity)
    }
}
