/*
 * Handles the result of a coin purchase started from the reader. On success it shows the SKU name
 * as a message and passes the SKU to the offline dialog held in the reader settings. On failure it
 * shows a purchase-failed snackbar over the reader root. The Unit? return lets callers tell a
 * success that reached no dialog from the other outcomes.
 */
package com.teltavik.fiction.read.story.book.reader.view

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import app.discover.adapter.DensityUtils
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPOfflineDialog

internal class PurchaseResultHandler(private val readerPanel: NPReaderActivity) :
    (Boolean, NPPurchaseSkuRCoins, String?, String?) -> Unit? {

    override fun invoke(purchasePageStatus: Boolean, purchaseSku: NPPurchaseSkuRCoins, csbt: String?, autoUnlockChapter: String?): Unit? {
        // Returns Unit when the dialog was notified or the failure snackbar was shown, and null
        // when a success found no dialog.
        if (purchasePageStatus) {
            SnackbarHelper.show(
                AppContext.context,
                purchaseSku.skuName
            )
            val chapterTip: NPOfflineDialog? = readerPanel.readerSettings?.offlineDialog
            if (chapterTip != null) {
                chapterTip.onPurchase(purchaseSku)
                return Unit
            }
            // No offline dialog to notify
            return null
        }
        // The snackbar offset is 60 passed through DensityUtils.dp, and an empty action label is
        // passed.
        SnackbarHelper.showSnackbar(
            readerPanel.binding.rootReader, readerPanel.resources
                .getString(R.string.purchaseFailed), DensityUtils.dp(readerPanel, 60f), false, false, "", null
        )
        return Unit
    }
}
