/*
 * Flow completion handler that, unless the flow was cancelled, runs the account sync check init,
 * posts a forced SKU refresh event and refreshes the page.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import app.discover.adapter.AppEvent
import app.discover.adapter.AppEventBus as EventBus
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

// Runs when the countdown flow completes; nothing happens if it was cancelled.
internal class RefreshOnErrorHandler(
    private val activity: NPTaskCenterRewardActivity,
) {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable?) {
        // A null cause, meaning normal completion, also passes this check, so the refresh runs
        // after a full countdown as well as after an error.
        if (cause !is CancellationException) {
            NPAccountServiceHandler.initAccountSyncCheck()
            EventBus.Companion.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            with(activity) { refreshPage() }
        }
    }
}
