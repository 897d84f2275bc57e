/*
 * Relays free-ad coin redemption between a view and a CoinsAdPresenter. redeemFreeAd hands the
 * request to a helper built with this controller. onFreeAdRedeemed passes the reward, response and
 * stream token to the attached view when that view implements OnFreeAdRedeemListener.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;

public final class FreeAdRedeemController extends BasePresenter<BaseView> {
    private CoinsAdPresenter helper = new CoinsAdPresenter(this);

    public RedeemFreeAdContract.OnFreeAdRedeemListener getListener() {
        BaseView proxy = getProxy(RedeemFreeAdContract.OnFreeAdRedeemListener.class);
        // Returns null when the attached view does not implement the listener, and
        // onFreeAdRedeemed then does nothing.
        return (proxy == null || !(proxy instanceof RedeemFreeAdContract.OnFreeAdRedeemListener)) ? null : (RedeemFreeAdContract.OnFreeAdRedeemListener) proxy;
    }

    public void redeemFreeAd(NRCoinsFreeAdRedeem params) {
        CoinsAdPresenter coinsAdPresenter = this.helper;
        if (coinsAdPresenter != null) {
            coinsAdPresenter.redeemFreeAd(params);
        }
    }

    public void onFreeAdRedeemed(Integer rewardCoin, NRCoinsFreeAdRedeem response, String streamToken) {
        RedeemFreeAdContract.OnFreeAdRedeemListener listener = getListener();
        if (listener != null) {
            listener.onFreeAdRedeemed(rewardCoin, response, streamToken);
        }
    }
}
