/*
 * Sets the activity's chapter-end dialog flag back to not shown when invoked.
 */
package com.teltavik.fiction.read.story.book.reader.view

class DismissUnlockAction(
    private val activity: NPReaderActivity
) : Function0<Unit> {
    override fun invoke() {
        NPReaderActivity.setChapterEndDialogShown(activity, false)
    }
}
