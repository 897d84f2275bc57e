/*
 * On a true result, broadcasts PURCHASE_SKU_FORCE_REFRESH, shows loading and reloads task data for
 * creativeId; on a false result, it closes the page instead.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import app.discover.adapter.AppEvent
import app.discover.adapter.AppEventBus as EventBus

internal class RefreshOrFinishHandler(
    private val activity: NPTaskCenterRewardActivity,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            EventBus.Companion.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
            activity.showLoading("")
            activity.presenter?.loadTaskData(activity.creativeId)
        } else {
            activity.finishPage()
        }
    }
}
