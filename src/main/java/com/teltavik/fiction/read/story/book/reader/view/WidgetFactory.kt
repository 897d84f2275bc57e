/*
 * Singleton factory that creates a new ReaderToastView every time it is called.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.reader.view.widget.ReaderToastView

private object WidgetFactory : () -> ReaderToastView {
    override fun invoke(): ReaderToastView {
        return ReaderToastView()
    }
}
