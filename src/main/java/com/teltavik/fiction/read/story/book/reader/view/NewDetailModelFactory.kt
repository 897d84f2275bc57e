/*
 * Singleton factory that returns a new DetailModel each time it is invoked.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.reader.model.DetailModel

object NewDetailModelFactory : Function0<DetailModel> {

    override fun invoke(): DetailModel {
        return DetailModel()
    }
}
