/*
 * A single stateless action that does nothing, for callers that need a non-null callback.
 */
package com.teltavik.fiction.read.story.book.reader.view

object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
