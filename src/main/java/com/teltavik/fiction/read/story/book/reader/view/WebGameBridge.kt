/*
 * Turns events from the reader's web games dialog into reader actions. A click can schedule the
 * creative configuration and, for continue_reading, a delayed chapter unlock. A chapter jump
 * either applies the configuration or updates the target chapter's reward state. Sync events go to
 * the progress syncer. Scrolling is turned off before clicks and jumps are handled, and view work
 * is posted with runOnUiThread.
 */
package com.teltavik.fiction.read.story.book.reader.view

import android.text.TextUtils
import com.teltavik.fiction.read.story.book.common.base.views.extensions.delayRun
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf
import com.teltavik.fiction.read.story.book.web.NPReaderWebGamesDialog
import app.discover.adapter.AppLogger
import app.discover.adapter.Analytics

internal class WebGameBridge(
    private val jumpEnable: Boolean,
    private val readerPanel: NPReaderActivity,
    private val jumpType: Boolean,
    private val creativeConf: RBookChapterCreativeConf
) :
    NPReaderWebGamesDialog.Callback {
    override fun onAction(clickAction: String) {
        AppLogger.log("N_WEB_GAME", "readerWebGameClick clickAction=$clickAction,$jumpEnable")
        readerPanel.setScrolling(false)
        // Both branches can run for a single click, and each posts its own task with a 500 ms
        // delay.
        if (jumpEnable) {
            readerPanel.runOnUiThread {
                showCreativeConf(readerPanel, creativeConf)
            }
        }
        // TextUtils.equals compares by content, so a null action simply does not match.
        if (jumpType && TextUtils.equals("continue_reading", clickAction)) {
            readerPanel.runOnUiThread {
                delayUnlockChapter(readerPanel)
            }
        }
    }

    /**
     * 跳转到指定章节
     *
     * @param chapterNum 章节号
     */
    override fun onGoToChapter(chapterNum: Int) {
        AppLogger.log("N_WEB_GAME", "goToSpecifiedChapter chapterNum=$chapterNum")
        readerPanel.setScrolling(false)
        readerPanel.runOnUiThread {
            rewardChapter(readerPanel, chapterNum, creativeConf)
        }
    }

    override fun onSyncRequested() {
        readerPanel.progressSyncer.syncAll()
    }

    override fun onChapterChanged() {
        readerPanel.progressSyncer.syncChapter(readerPanel.chapterPosition)
    }

    private fun rewardChapter(readerPanel: NPReaderActivity, chapterNum: Int, creativeConf: RBookChapterCreativeConf) {
        // At or past the target, only the configuration is applied; for example, position 5 with
        // chapterNum 3 skips the chapter search.
        if (readerPanel.chapterPosition >= chapterNum) {
            readerPanel.applyCreativeConf(creativeConf)
        } else {
            readerPanel.bookInfo?.chapters?.let {
                for (chapter in it) {
                    if (chapter.chapterNum == chapterNum) {
                        // The flag is true only for a chapter whose type is not 1, that is not
                        // purchased and that needs a reward.
                        readerPanel.updateState(
                            chapter.chapterType != 1 && !chapter.isPurchased() && chapter.needsReward(), chapterNum,
                            "reward", 0
                        )
                    }
                }
            }
        }
    }

    private fun showCreativeConf(readerPanel: NPReaderActivity, creativeConf: RBookChapterCreativeConf) {
        readerPanel.binding.rootReader.delayRun(500L) {
            readerPanel.applyCreativeConf(creativeConf)
        }
    }

    private fun delayUnlockChapter(readerPanel: NPReaderActivity) {
        readerPanel.binding.rootReader.delayRun(500L) {
            // 解锁成功埋点
            val params = hashMapOf<String, String?>()
            params["action"] = "success"
            Analytics.track("unlock_chapter", params)
            // The last page index is set to the next chapter position before the forced refresh.
            readerPanel.setLastPageIndex(readerPanel.chapterPosition + 1)
            readerPanel.refreshChapterState(true, forceRefresh = true)
        }
    }
}
