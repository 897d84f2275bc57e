/*
 * Shows a redeem tip snackbar over the reader after a coin redeem when a coin tag is present,
 * choosing paid or free wording.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.R
import android.text.TextUtils
import feature.taskcenter.AbTestManager
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.pnetwork.AppConfig

internal class RedeemTipAction(private val rCoinsRedeem: Boolean, private val coinTag: String?, private val readerPanel: NPReaderActivity, private val chapter: Int) : () -> Unit {
    override fun invoke() {
        // TextUtils.isEmpty treats a null tag and an empty tag alike, so neither shows a tip.
        if (rCoinsRedeem && !TextUtils.isEmpty(coinTag)) {
            // The paid wording is used if the user is VIP, the chapter is already purchased or the
            // NoBid dialog test is on; otherwise the free wording is used.
            SnackbarHelper.showSnackbar(
                readerPanel.binding.rootReader, readerPanel.getString(if (AppConfig.instance.isVip || readerPanel.checkChapterPurchased(chapter) || AbTestManager.NoBidDialogAbTest.isEnabled()) {
                    R.string.redeemTipPaid
                } else {
                    R.string.redeemTipFree
                }), DensityUtils.dp(readerPanel, 60f), false, false, "", null
            )
        }
    }
}
