/*
 * Binds the chapter model to the current book and chapter, then gives it the reward ad result and
 * the remaining retry count.
 */
package com.teltavik.fiction.read.story.book.reader.view

import app.discover.adapter.RewardAdType

class RewardUnlockAction(
    private val activity: NPReaderActivity,
    private val result: Boolean,
    private val laveRetryCount: Int
) : Function0<Unit> {
    override fun invoke() {
        val chapterModel = NPReaderActivity.getChapterModel(activity)
        val bookId = NPReaderActivity.getBookInfo(activity)?.bookId ?: -1
        val chapterPosition = NPReaderActivity.getChapterPosition(activity)
        // Binding happens before the result is handled, so the model holds the current chapter
        // when it processes the result. A missing book info binds book id -1.
        chapterModel.bindChapter(bookId, chapterPosition)
        NPReaderActivity.getChapterModel(activity).handleRewardResult(activity, RewardAdType.REWARD_AD_CHAPTER_UNLOCK, result, laveRetryCount)
    }
}
