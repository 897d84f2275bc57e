package com.teltavik.fiction.read.story.book.reader.view

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits totalSecond down to 0, waiting intervalMillis after each value.
 */
suspend fun FlowCollector<Int>.countdownFlow(totalSecond: Int, intervalMillis: Long) {
    // The range is inclusive: totalSecond 3 emits 3, 2, 1, 0, and a negative total emits nothing.
    for (second in totalSecond downTo 0) {
        emit(second)
        delay(intervalMillis)
    }
}
