/*
 * No-argument callback that asks the given activity to refresh its page.
 */
package com.teltavik.fiction.read.story.book.reader.view

class RefreshPageAction constructor(private val activity: NPBookDetailOptActivity) : Function0<Unit> {
    override fun invoke() {
        activity.refreshPage()
    }
}
