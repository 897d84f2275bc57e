package com.teltavik.fiction.read.story.book.taskcenter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits the remaining seconds from totalSecond down to 0, waiting interval ms after each one.
internal class CountdownCollector(
    private val totalSecond: Int,
    private val interval: Long,
) {
    /**
     * Emits totalSecond + 1 values, e.g. 3 gives 3, 2, 1, 0; a negative total emits nothing.
     */
    suspend operator fun invoke(collector: FlowCollector<Int>) {
        var second = totalSecond
        while (second >= 0) {
            collector.emit(second)
            // The delay also follows 0, so completion comes one interval after the last value.
            second--
            delay(interval)
        }
    }
}
