/*
 * Factory function that builds a new TaskCenterModel instance each time it is invoked.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import com.teltavik.fiction.read.story.book.taskcenter.model.TaskCenterModel

internal object DefaultTaskModelFactory : () -> TaskCenterModel {
    override fun invoke(): TaskCenterModel = TaskCenterModel()
}
