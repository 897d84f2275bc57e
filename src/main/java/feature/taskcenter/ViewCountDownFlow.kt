/*
 * Feeds a countdown of whole seconds into a flow collector, pausing for internal milliseconds
 * after each value.
 */
package feature.taskcenter

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ViewCountDownFlow(
    private val totalSecond: Int,
    private val internal: Long,
) {
    // Emits totalSecond down to 0, waiting after each value.
    suspend fun collectCountDown(collector: FlowCollector<Int>) {
        var timeRemaining = totalSecond
        // With totalSecond 3 this emits 3, 2, 1 and 0, so four values; a delay still follows 0,
        // and a negative start emits nothing.
        while (timeRemaining >= 0) {
            collector.emit(timeRemaining)
            timeRemaining--
            delay(internal)
        }
    }
}
