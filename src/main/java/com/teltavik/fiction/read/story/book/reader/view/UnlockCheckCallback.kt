/*
 * Sends a coin unlock request only when the flag is false, the balance covers the price and the
 * A/B test is enabled. In every other case it does nothing.
 */
package com.teltavik.fiction.read.story.book.reader.view

import feature.taskcenter.AbTestManager
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService2
import com.teltavik.fiction.read.story.book.reader.view.ReaderEventHandler2

class UnlockCheckCallback(
    private val rcoins: Int?,
    private val handler: ReaderEventHandler2,
    private val typeSource: String,
    private val unlockChapter: Int,
    private val unlockConf: RBookChapterCreativeConf?
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        // A null price counts as 0, so any non-negative balance passes. For example, a balance of
        // 30 against a price of 50 fails, and the method returns early.
        val hasEnoughBalance = ReaderService2.getInstance().getCoins() >= (rcoins ?: 0)
        if (p1 || !hasEnoughBalance) return
        // When the test is off, even a call that meets both conditions sends no request.
        if (AbTestManager.NoBidDialogAbTest.isEnabled()) {
            handler.onChapterUnlockRequested(typeSource, "rcoins", (rcoins), unlockChapter, unlockConf)
        }
    }
}
