/*
 * A single stateless Int callback that ignores its argument and has no effect.
 */
package com.teltavik.fiction.read.story.book.reader.view

object NoOpIntCallback : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
    }
}
