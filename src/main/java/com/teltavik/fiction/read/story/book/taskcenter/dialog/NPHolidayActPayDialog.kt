/*
 * Shows a full-screen, non-cancellable purchase-result popup for the holiday activity. It combines
 * the flame amounts passed by the caller with the activity's configuration and progress. The
 * companion launcher copies its arguments into fields of a new instance before show, and
 * onViewCreated reads them to fill the card and pick one of three message cases. One analytics map
 * is built per view and logged on show. Both buttons reuse it, adding an "action" entry before
 * they log the click and dismiss. Dismissal runs the caller's callback first.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog

import com.teltavik.fiction.read.story.book.R
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import com.teltavik.fiction.read.story.book.common.base.views.extensions.loadBackground
import com.teltavik.fiction.read.story.book.common.base.views.extensions.loadImage
import com.teltavik.fiction.read.story.book.common.base.views.extensions.showText
import com.teltavik.fiction.read.story.book.common.utils.DrawableUtils
import com.teltavik.fiction.read.story.book.nreader.service.HolidayActManager
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.PayDialogBinding

class NPHolidayActPayDialog : NPFixDialogFragment<PayDialogBinding>() {

    /**
     * Only the launcher sets this. It runs at most once, because dismissAllowingStateLoss clears
     * it after the call.
     */
    private var dismissCallback: (() -> Unit)? = null
    private var skuId: String = ""
    private var totalFlames: Int = 0
    private var bonusFlames: Int = 0
    private var extraFlames: Int = 0
    private var source: String = ""

    override fun dismissAllowingStateLoss() {
        // The callback runs before the fragment is torn down and is then nulled, so a second
        // dismiss call does not repeat it.
        dismissCallback?.invoke()
        dismissCallback = null
        super.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialogTheme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.apply {
                setBackgroundDrawableResource(R.color.dialogBackground)
                attributes = attributes.apply {
                    gravity = Gravity.BOTTOM
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setWindowAnimations(R.style.dialogAnimation)
                setDimAmount(0.7f)
            }
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        f2(PayDialogBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val resConf = HolidayActManager.getHolidayAct()?.resConf
        val bgColorValue = HolidayActManager.getThemeColor()
        val icRewardItem = resConf?.icRewardItem
        val radiusColor = Color.parseColor(bgColorValue)
        val radiusDrawable = DrawableUtils.createRoundDrawable(radiusColor, 12)
        val buttonDrawable = DrawableUtils.createRoundDrawable(radiusColor, 30)
        val dlgPurchaseBg = resConf?.dlgPurchaseBg
        W1()?.cardLayout?.loadBackground(dlgPurchaseBg)
        W1()?.extraBackground?.background = radiusDrawable
        W1()?.actionButton?.background = buttonDrawable
        W1()?.icon?.loadImage(icRewardItem)
        // These field values come from the launcher. totalFlames is shown as a bare number, and
        // bonusFlames goes through a formatted string resource.
        W1()?.totalFlamesText?.text = totalFlames.toString()
        W1()?.bonusFlamesText?.text = getString(R.string.bonusFlamesFormat, bonusFlames)
        // For example, extraFlames 5 shows "+5". Zero or negative values hide the whole extra
        // block below.
        W1()?.extraFlamesText?.text = "+$extraFlames"
        if (extraFlames <= 0) {
            W1()?.extraBackground?.visibility = View.GONE
        }
        // Without an activity, the limit defaults to 10 and progress to 0, so the remaining count
        // becomes 10.
        val maxTotal = HolidayActManager.getHolidayAct()?.totalLimit ?: 10
        val curTotal = HolidayActManager.getHolidayAct()?.totalReward ?: 0
        // The count is clamped at zero, so a reward count above the limit (for example 12 of 10)
        // still yields 0 rather than a negative value.
        val remainCount = (maxTotal - curTotal).coerceAtLeast(0)
        var actionTips = "OK"
        var tipsType = 0
        // Status 300 takes priority over the count. Otherwise, a remaining count above zero shows
        // tips1 with the count (limit 10 and reward 7 give 3), and a count of zero shows tips2
        // with the limit.
        if (HolidayActManager.getHolidayAct()?.status == 300) {
            tipsType = 3
            W1()?.messageText?.showText(resConf?.dlgPurchaseTips3)
        } else if (remainCount > 0) {
            tipsType = 1
            val tipsTemplate = resConf?.dlgPurchaseTips1 ?: ""
            W1()?.messageText?.showText(String.format(tipsTemplate, remainCount))
        } else if (remainCount == 0) {
            tipsType = 2
            actionTips = "open"
            // When the limit is reached, the close button is hidden and the action button is
            // relabelled. The action click, logged as "open", is then the only way out.
            W1()?.closeButton?.visibility = View.GONE
            W1()?.actionButton?.text = getString(R.string.openText)
            val tipsTemplate = resConf?.dlgPurchaseTips2 ?: ""
            W1()?.messageText?.showText(String.format(tipsTemplate, maxTotal))
        }
        // "type" records which message branch ran. "status" is 2 once the user has joined and 1
        // otherwise.
        val analyticsParams = mutableMapOf<String, Any?>().apply {
            put("level", HolidayActManager.getHolidayAct()?.userLevel ?: 0)
            put("status", if (HolidayActManager.isJoined()) 2 else 1)
            put("source", source)
            put("flames", curTotal)
            put("flames2", extraFlames)
            put("skuid", skuId)
            put("type", tipsType)
        }
        // Both listeners capture the same map instance, so the "action" value set by a click
        // replaces any earlier one.
        W1()?.closeButton?.setOnClickListener {
            onCloseClicked(analyticsParams, it)
        }
        W1()?.actionButton?.setOnClickListener {
            onActionClicked(analyticsParams, actionTips, it)
        }
        Analytics.logEvent("newyear_event_purchase_success_pop_show", analyticsParams)
    }

    private fun onCloseClicked(analyticsParams: MutableMap<String, Any?>, view: View) {
        analyticsParams["action"] = "close"
        Analytics.logEvent("newyear_event_purchase_success_pop_click", analyticsParams)
        dismissAllowingStateLoss()
    }

    private fun onActionClicked(analyticsParams: MutableMap<String, Any?>, clickAction: String, view: View) {
        analyticsParams["action"] = clickAction
        Analytics.logEvent("newyear_event_purchase_success_pop_click", analyticsParams)
        dismissAllowingStateLoss()
    }

    companion object PayDialogLauncher {

        fun showIfAvailable(
            fragmentManager: FragmentManager?,
            source: String,
            skuId: String,
            totalFlames: Int,
            bonusFlames: Int,
            extraFlames: Int,
            dismissCallback: (() -> Unit)?,
        ) {
            // A null manager makes this call do nothing, and the dismiss callback is then never
            // invoked.
            fragmentManager ?: return
            val dialog = NPHolidayActPayDialog()
            dialog.skuId = skuId
            dialog.totalFlames = totalFlames
            dialog.bonusFlames = bonusFlames
            dialog.extraFlames = extraFlames
            dialog.source = source
            dialog.dismissCallback = dismissCallback
            // The fields above are plain properties on the instance. They are set before show so
            // that onViewCreated can read them.
            dialog.show(fragmentManager, "NPHolidayActPayDialog")
        }
    }
}
