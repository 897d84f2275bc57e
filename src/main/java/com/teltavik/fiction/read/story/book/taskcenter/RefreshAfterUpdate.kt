/*
 * Whatever the result, posts a PURCHASE_SKU_FORCE_REFRESH event, shows loading and asks the
 * presenter to reload task data for creativeId.
 */
package com.teltavik.fiction.read.story.book.taskcenter

import app.discover.adapter.AppEvent
import app.discover.adapter.AppEventBus as EventBus

internal class RefreshAfterUpdate(
    private val activity: NPTaskCenterRewardActivity,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        EventBus.Companion.post(AppEvent.PURCHASE_SKU_FORCE_REFRESH)
        activity.showLoading("")
        activity.presenter?.loadTaskData(activity.creativeId)
    }
}
