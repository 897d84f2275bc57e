/*
 * Bottom-sheet dialog that lists ad-free SKUs and lets the user redeem one with combined RCoin and
 * star balances, or leave to buy more. show() hands over the activity and callback as fields and
 * the source through the arguments bundle, which initData reads back. Card clicks either send the
 * SKU to the presenter, whose result comes back through onFreeAdRedeemed, or set purchased,
 * clickSource and pendingCount and dismiss. The overridden dismissAllowingStateLoss reads those
 * three fields, so they must be set before dismissing for the listener to get onError.
 */
package com.teltavik.fiction.read.story.book.sku.view

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.discover.adapter.AdRedeemCallback
import app.discover.adapter.DensityUtils
import app.discover.adapter.FreeAdManager
import app.discover.adapter.FreeAdRedeemController
import app.discover.adapter.MessageToaster
import app.discover.adapter.RCoinManager
import app.discover.adapter.ClickThrottle
import app.discover.adapter.ReadRewardManager
import app.discover.adapter.RedeemFreeAdContract
import app.discover.adapter.RewardEventReporter
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.common.base.mvp.NPDialogMvpFragment
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import com.teltavik.fiction.read.story.book.me.widget.NPRedeemSuccessDialog
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem
import com.teltavik.fiction.read.story.book.reader.view.widget.NPRewardCardRedeemContainer

class NPRedeemDialog: NPDialogMvpFragment<FreeAdRedeemController>(), RedeemFreeAdContract.OnFreeAdRedeemListener {
    private var activity: AppCompatActivity? = null
    private var listener: AdRedeemCallback? = null
    private var source: String? = ""

    companion object {
        /**
         * Key under which show() stores the source string and initData reads it back from the
         * arguments.
         */
        private var sourceKey = "REDEEM_SOURCE"

        fun show(context: AppCompatActivity, source: String, listener: AdRedeemCallback?) {
            val fragment = NPRedeemDialog()
            fragment.activity = context
            fragment.listener = listener
            val bundle = Bundle()
            bundle.putString(sourceKey, source)
            fragment.arguments = bundle
            fragment.show(context.supportFragmentManager, "NPRedeemDialog")
        }
    }

    override fun createPresenter(): FreeAdRedeemController {
        return FreeAdRedeemController()
    }

    /**
     * When true at dismiss time, the listener gets onError with pendingCount and clickSource,
     * signalling a move to purchase instead of a redeem.
     */
    private var purchased = false
    private var clickSource = ""
    private var pendingCount = 0

    override fun initView(view: View) {
        // A null or empty SKU list closes the dialog at once, so no cards, balances or click
        // handlers are set up.
        val redeems = FreeAdManager.instance.getAdsConfig().adsFreeSkuList
        if (redeems == null || redeems.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        val cardView = this.view?.findViewById<NPRewardCardRedeemContainer>(R.id.np_redeem_view)
        val params = cardView?.layoutParams as FrameLayout.LayoutParams
        val userInfoView = this.view?.findViewById<ConstraintLayout>(R.id.cl_user_info)
        if (userInfoView != null) {
            userInfoView.visibility = View.VISIBLE
        }
        // Pushes the card container 60dp down so the user info block made visible above has room.
        params.topMargin = DensityUtils.dpToPx(context, 60f)
        cardView?.layoutParams = params
        updateBalanceViews()
        cardView?.setCards(redeems)
        cardView?.setRedeemClickAction { item: NRCoinsFreeAdRedeem ->
            val left = RCoinManager.get().loadRcoinBalance() + RCoinManager.get().getStarBalance() - item.costRCoinsNum
            RewardEventReporter.INSTANCE.trackRedeemAdFreePopup(
                "click",
                source ?: "",
                item.redeemSkuId.toString(),
                null,
                if (left >= 0) "redeem" else "not_enough_to_purchase",
                item.costRCoinsNum,
                null
            )
            // Balances at click time are copied onto the SKU before it goes to the presenter.
            item.balance = RCoinManager.get().loadRcoinBalance()
            item.starBalance = RCoinManager.get().getStarBalance()

            // Loading stays visible until onFreeAdRedeemed hides it.
            if (left >= 0) {
                val loadingView = this.view?.findViewById<NFullLoadingView?>(R.id.view_loading)
                loadingView?.showLoading()
                (presenter as FreeAdRedeemController?)?.redeemFreeAd(item)
            } else {
                // Set before dismissing, because the dismiss override turns these into
                // onError(cost, "reader_ad_free_rcoins_popup").
                purchased = true
                clickSource = "reader_ad_free_rcoins_popup"
                pendingCount = item.costRCoinsNum
                dismissAllowingStateLoss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_redeem
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.shape_left_right_8dp
    }

    override fun initData() {
        source = arguments?.getString(sourceKey)
    }

    override fun initListeners() {
        val closeView = view?.findViewById<AppCompatImageView?>(R.id.iv_close)
        closeView?.setOnClickListener { view ->
            dismissAllowingStateLoss()
        }
        val purchaseView = view?.findViewById<LatoRegularTextView?>(R.id.tv_reward_purchase)
        purchaseView?.setOnClickListener { view ->
            if (ClickThrottle.isThrottleElapsed()) {
                // Purchase button route: onError later receives the current pendingCount, which is
                // 0 unless an earlier card click failed the balance check.
                purchased = true
                clickSource = "ad_free_rcoins_popup_click"
                RewardEventReporter.INSTANCE.trackRedeemAdFreePopup("click", source ?: "", "purchase", null, null, null, null)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onFreeAdRedeemed(timeSeconds: Int?, adRedeem: NRCoinsFreeAdRedeem?, msg: String?) {
        val loadingView = view?.findViewById<NFullLoadingView?>(R.id.view_loading)
        loadingView?.hideLoading()

        try {
            // Reports the redeemed minutes and whether a time came back at all, as "true" or
            // "false".
            RewardEventReporter.INSTANCE.trackRedeemAdFreePopup("result", source ?: "", adRedeem?.getRedeemFreeAdTimeMin().toString(), (timeSeconds != null).toString(), null, null, null)
            // A non-empty message means a toast. The dialog stays open and the listener is not
            // called, though a positive time is still stored.
            if (!TextUtils.isEmpty(msg)) {

                MessageToaster.showPositionedToast(activity, msg ?: "", "")
                if (timeSeconds != null && timeSeconds > 0) {
                    ReadRewardManager.getInstance().setFreeAdLeftTime(timeSeconds.toLong())
                }
            } else{
                // An empty message with a null or non-positive time does nothing more: loading is
                // hidden and the dialog stays open.
                if (timeSeconds != null && timeSeconds > 0) {
                    try {
                        ReadRewardManager.getInstance().setFreeAdLeftTime(timeSeconds.toLong())
                        // The success dialog is shown on the host activity, whether it was passed to
                        // show() or the fragment is attached to it; onFinished and dismiss always follow.
                        val host = activity ?: getActivity() as? AppCompatActivity
                        if (host != null) {
                            NPRedeemSuccessDialog.companion.newInstance(adRedeem?.getRedeemFreeAdTimeMin() ?: "", false, false)
                                .show(host.supportFragmentManager, "NPRedeemSuccessDialog")
                        }
                    } finally {
                        listener?.onFinished()
                        dismissAllowingStateLoss()
                    }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun dismissAllowingStateLoss() {
        // Runs for every dismiss path, including close, card shortfall, purchase and successful
        // redeem.
        super.dismissAllowingStateLoss()
        if (purchased) {
            // Cleared before the callback so a second dismiss does not report onError again.
            purchased = false
            listener?.onError(pendingCount, clickSource)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume, so returning to the dialog counts as another show.
        RewardEventReporter.INSTANCE.trackRedeemAdFreePopup("show", source ?: "", null, null, null, null, null)
    }

    /**
     * Update all balance-related UI elements with the latest RCoin and Star balances.
     */
    private fun updateBalanceViews() {
        // Reads balances at call time. It is only called from initView, so the numbers are not
        // refreshed after a redeem.
        val rcoins = view?.findViewById<DDinBoldTextView?>(R.id.tv_reward_rcoins_num)
        rcoins?.text = RCoinManager.get().loadRcoinBalance().toString()
        val rewardStar = view?.findViewById<DDinBoldTextView?>(R.id.tv_reward_star_num)
        rewardStar?.text = RCoinManager.get().getStarBalance().toString()
    }
}
