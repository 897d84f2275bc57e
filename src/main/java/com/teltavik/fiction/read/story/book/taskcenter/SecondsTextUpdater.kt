/*
 * Writes the remaining seconds, formatted by the popup helper, into the countdown text view on
 * each call.
 */
package com.teltavik.fiction.read.story.book.taskcenter

internal class SecondsTextUpdater(
    private val activity: NPTaskCenterRewardActivity,
) {
    suspend operator fun invoke(seconds: Int) {
        activity.binding.tvCountdown.text = activity.popupHelper.formatCountdown(seconds)
    }
}
