/*
 * Shows a full-screen, non-cancelable dialog after an unlimited-access purchase succeeds. Callers
 * go through Launcher.show, which stores the SKU coins, source, book id and chapter id on a new
 * instance before showing it. These fields then feed both the analytics payloads and the view
 * setup. When the view is created, the dialog logs a show event and picks yearly or regular
 * artwork by comparing the SKU active in PurchaseCoinService with the one passed in. It then
 * starts a congratulations Lottie animation that hides itself when it ends. Both buttons log a
 * click and dismiss, and the action button also opens the home screen when the source is "me".
 */
package com.teltavik.fiction.read.story.book.sku.view

import com.teltavik.fiction.read.story.book.R
import android.animation.Animator
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import app.discover.adapter.PageNavigator
import feature.taskcenter.MainActivity
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins
import app.discover.adapter.LoginManager
import com.teltavik.fiction.read.story.book.nreader.service.PurchaseCoinService
import app.discover.adapter.Analytics
import com.teltavik.fiction.read.story.book.databinding.NPVipSuccessBinding

class NPVipSuccessDialog : NPFixDialogFragment<NPVipSuccessBinding>() {
    companion object Launcher {
        fun show(
            manager: FragmentManager?,
            coins: NPPurchaseSkuRCoins?,
            source: String,
            bookid: Int,
            chapterid: Int
        ) {
            // A null manager or null coins makes the call a no-op, so the dialog is only shown
            // when there is an SKU to report.
            manager ?: return
            coins ?: return
            val dialog = NPVipSuccessDialog()
            dialog.coins = coins
            dialog.source = source
            dialog.bookId = bookid
            dialog.chapterId = chapterid
            dialog.show(manager, "NPVipSuccessDialog")
        }
    }

    private var coins: NPPurchaseSkuRCoins? = null;

    /**
     * Only show assigns these, so an empty source and the -1 ids below are what gets tracked if
     * they were never set.
     */
    private var source: String = ""

    private var bookId: Int = -1;
    private var chapterId: Int = -1;

    /**
     * Builds a new map on every call, so the click path can add "action" without affecting the
     * show event's payload. A null SKU id is tracked as an empty string. For example, source "me",
     * book 12 and chapter 3 give position=me, bookid=12, chapterid=3 and the SKU id.
     */
    private fun buildTrackingParams(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
            "position" to source,
            "bookid" to bookId,
            "chapterid" to chapterId,
            "skuid" to (coins?.getSkuId() ?: "")
        ).apply {
            // Chỉ gắn cờ yearly khi SKU đang active trùng với SKU của dialog
            val currentSkuId = PurchaseCoinService.currentCoins()?.getSkuId()
            val targetSkuId = coins?.getSkuId()

            if (currentSkuId == targetSkuId) {
                // Reads currentCoins again and sends 1 only when that SKU reports isYearly,
                // otherwise 0. When the two SKUs differ, the yearly key is left out entirely.
                put("yearly", if (PurchaseCoinService.currentCoins()?.isYearly() == true) 1 else 0)
            }
        }
    }

    private fun trackClick(action: String) {
        val param = buildTrackingParams()
        // The action is added after the base map is built, so both events share the same keys and
        // only clicks carry "button" or "close".
        param["action"] = action
        Analytics.track("unlimited_access_purchase_success_pop_click", param)
    }

    private fun trackShow() {
        Analytics.track("unlimited_access_purchase_success_pop_show", buildTrackingParams())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, for the frameless
        // full-screen theme to apply.
        setStyle(STYLE_NO_FRAME, R.style.dialogFullScreen)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Makes the window match its parent with a transparent background and 0.8 dim. Outside
        // touches and back presses are ignored, so only the two buttons close the dialog.
        dialog?.let {
            it.window?.let { window ->
                window.setBackgroundDrawableResource(R.color.transparent)
                val p = window.attributes
                p.width = ViewGroup.LayoutParams.MATCH_PARENT
                p.height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = p
                window.setWindowAnimations(R.style.dialogAnimation)
                window.setDimAmount(0.8f)
            }
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        f2(NPVipSuccessBinding.inflate(layoutInflater))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Logged before the layout is themed, so one show event fires each time the view is
        // created.
        trackShow()

        // Kiểm tra SKU đang active và SKU truyền vào
        val currentSkuId = PurchaseCoinService.currentCoins()?.getSkuId()
        val targetSkuId = coins?.getSkuId()

        // Nếu SKU active trong service khớp với SKU truyền vào dialog => giao diện yearly
        if (currentSkuId == targetSkuId) {
            W1()?.vipBackground?.setBackgroundResource(com.teltavik.fiction.read.story.book.R.drawable.vipBgYearly)
            W1()?.vipIcon?.setImageResource(com.teltavik.fiction.read.story.book.R.drawable.vipIconYearly)
            W1()?.actionButton?.setBackgroundResource(com.teltavik.fiction.read.story.book.R.drawable.vipButtonYearly)

            // Show yearly badge, hide regular badge
            W1()?.yearlyBadge?.visibility = View.VISIBLE
            W1()?.regularBadge?.visibility = View.GONE
        } else {
            W1()?.vipBackground?.setBackgroundResource(com.teltavik.fiction.read.story.book.R.drawable.vipBgRegular)
            W1()?.vipIcon?.setImageResource(com.teltavik.fiction.read.story.book.R.drawable.vipIconRegular)
            W1()?.actionButton?.setBackgroundResource(com.teltavik.fiction.read.story.book.R.drawable.vipButtonRegular)

            // Show regular badge, hide yearly badge
            W1()?.yearlyBadge?.visibility = View.GONE
            W1()?.regularBadge?.visibility = View.VISIBLE
        }

        // Gạch chân và hiển thị tiêu đề VIP
        W1()?.priceText?.let { priceText ->
            priceText.paintFlags = priceText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // The title comes from LoginManager's VIP info, not from coins; if that lookup returns
        // null, the text is set to null.
        W1()?.priceText?.text = LoginManager.getInstance().getVipInfo(false)?.getVipTitle()
        W1()?.actionButton?.setOnClickListener(::onButtonClicked)
        W1()?.closeButton?.setOnClickListener(::onCloseClicked)

        // The asset loads asynchronously, and the animation starts only when the listener receives
        // the composition.
        LottieCompositionFactory.fromAsset(context, "lottie/congratulations/data.json")
            .addListener { composition -> onLottieLoaded(composition) }
    }

    private fun onButtonClicked(view: View) {
        trackClick("button")
        // Only the "me" source navigates; it opens home with HOME_TAB_INDEX set to the discover
        // tab index. Any other source just dismisses.
        if (source == "me") {
            val bundle = Bundle().apply {
                putInt(
                    "HOME_TAB_INDEX",
                    MainActivity.getDiscoverTabIndex()
                )
            }
            PageNavigator.startHomeActivity(context, bundle)
        }
        // Allowing state loss lets a click close the dialog even after the host's state has been
        // saved.
        dismissAllowingStateLoss()
    }

    private fun onCloseClicked(view: View) {
        trackClick("close")
        dismissAllowingStateLoss()
    }

    private fun onLottieLoaded(composition: LottieComposition) {
        // The listener is attached before playAnimation, so the end callback cannot be missed.
        W1()?.animationView?.addAnimatorListener(HideOnEndListener(this))
        W1()?.animationView?.setComposition(composition)
        W1()?.animationView?.playAnimation()
    }

    private class HideOnEndListener(val dialog: NPVipSuccessDialog) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        /**
         * Hides only the animation view once playback finishes, leaving the rest of the dialog on
         * screen.
         */
        override fun onAnimationEnd(animation: Animator) {
            dialog.W1()?.animationView?.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}
