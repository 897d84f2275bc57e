/*
 * A single stateless Boolean callback that ignores its argument and has no effect.
 */
package com.teltavik.fiction.read.story.book.reader.view

object NoOpBoolCallback : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
}
