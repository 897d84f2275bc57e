/*
 * Handles a redeem result by showing the loading view first and then passing the result to the
 * presenter, if the activity has one.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem

class RedeemResultCallback(
    private val activity: NPReaderActivity
) : Function1<NRCoinsFreeAdRedeem, Unit> {
    override fun invoke(it: NRCoinsFreeAdRedeem) {
        NPReaderActivity.getBinding(activity).loadingView.show()
        NPReaderActivity.getPresenter(activity)?.onRedeemResult(it)
    }
}
