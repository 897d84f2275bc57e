/*
 * Supplies a new TaskCenterHelper on every call rather than a shared one.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import app.discover.adapter.TaskCenterHelper

internal object DefaultPageStateProvider : () -> TaskCenterHelper {
    override fun invoke(): TaskCenterHelper = TaskCenterHelper()
}
