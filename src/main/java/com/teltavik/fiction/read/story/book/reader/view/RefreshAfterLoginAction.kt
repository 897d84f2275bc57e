/*
 * A zero-argument action that calls the activity's onViewReady step again when invoked.
 */
package com.teltavik.fiction.read.story.book.reader.view

class RefreshAfterLoginAction(
    private val activity: NPReaderActivity
) : Function0<Unit> {
    override fun invoke() {
        NPReaderActivity.onViewReady(activity)
    }
}
