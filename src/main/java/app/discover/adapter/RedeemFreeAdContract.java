/*
 * Declares the view callback through which FreeAdRedeemController delivers a free-ad redemption
 * reward.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;

public interface RedeemFreeAdContract {

    interface OnFreeAdRedeemListener extends BaseView {
        void onFreeAdRedeemed(Integer rewardCoin, NRCoinsFreeAdRedeem bean, String streamToken);
    }
}
