/*
 * Boolean callback where true posts a forced SKU refresh, shows loading and reloads task data for
 * the activity's creativeId, and false finishes the page.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import app.discover.adapter.AppEvent
import app.discover.adapter.AppEventBus as EventBus

internal class RefreshOrExitHandler(
    private val activity: NPTaskCenterRewardActivity,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        if (enabled) {
            EventBus.Companion.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            activity.showLoading("")
            activity.presenter?.loadTaskData(activity.creativeId)
        } else {
            activity.finishPage()
        }
    }
}
