/*
 * Dismiss listener that passes the user-dismissed flag to an optional callback, then always
 * refreshes the reader view.
 */
package com.teltavik.fiction.read.story.book.reader.view

internal class DismissAction(private val dismissCallback: ((Boolean) -> Unit)?, private val readerPanel: NPReaderActivity) :
    (Boolean) -> Unit {
    override fun invoke(userDismissed: Boolean) {
        dismissCallback?.invoke(userDismissed)
        readerPanel.binding.readerView?.refresh()
    }
}
