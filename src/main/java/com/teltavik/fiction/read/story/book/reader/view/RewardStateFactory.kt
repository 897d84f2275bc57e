/*
 * Builds the timer context for a chapter-unlock reward ad. The reward count and both tip dialogs
 * take values from ItemIdLookup, and -1 is used when a lookup returns null.
 */
package com.teltavik.fiction.read.story.book.reader.view

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import app.discover.adapter.ItemIdLookup
import com.teltavik.fiction.read.story.book.nmerization.facade.RewardTip
import app.discover.adapter.RewardAdType
import com.teltavik.fiction.read.story.book.reader.model.TimerContext

internal object RewardStateFactory : () -> TimerContext {
    override fun invoke(): TimerContext {
        return TimerContext(
            rewardType = RewardAdType.REWARD_AD_CHAPTER_UNLOCK,
            rewardCount = ItemIdLookup.INSTANCE.getItemId(11) ?: -1,
            preDialog = RewardTip(AppContext.context.getString(R.string.rewardTip), ItemIdLookup.INSTANCE.getItemId(5) ?: -1),
            postDialog = RewardTip(AppContext.context.getString(R.string.rewardTip), ItemIdLookup.INSTANCE.getItemId(5) ?: -1),
        )
    }
}
