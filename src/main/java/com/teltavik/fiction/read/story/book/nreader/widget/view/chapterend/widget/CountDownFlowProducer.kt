package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CountDownFlowProducer(private val totalSecond: Int, private val internal: Long) {

    // Emits totalSecond down to 0, waiting `internal` ms after each value.
    fun produce(): Flow<Int> = flow {
        // Emits totalSecond + 1 values, so 3 gives 3, 2, 1, 0. A negative total emits nothing.
        for (i in totalSecond downTo 0) {
            emit(i)
            delay(internal)
        }
    }
}
