/*
 * Singleton factory that returns a new ReaderModel2 on every call, so callers share no instance.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.reader.model.ReaderModel2

private object ReaderModelFactory : () -> ReaderModel2 {
    override fun invoke(): ReaderModel2 {
        return ReaderModel2()
    }
}
