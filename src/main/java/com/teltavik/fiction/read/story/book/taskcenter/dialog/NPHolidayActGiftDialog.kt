/*
 * Shows a bottom-anchored, non-cancelable holiday gift-pack dialog with the current activity's
 * reward. It themes the dialog's background and button, and logs show and click events. show sets
 * the source fields and the callback before adding the fragment. onViewCreated reads
 * HolidayActManager, builds one parameter map and logs the show event. Tapping get logs the click
 * with that same map and closes through dismissAllowingStateLoss, which is where the callback
 * runs.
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
import com.teltavik.fiction.read.story.book.common.utils.DrawableUtils
import com.teltavik.fiction.read.story.book.nreader.service.HolidayActManager
import com.teltavik.fiction.read.story.book.databinding.GiftDialogBinding
import app.discover.adapter.ScreenEventTracker as Analytics

class NPHolidayActGiftDialog : NPFixDialogFragment<GiftDialogBinding>() {

    private var source = ""
    private var source2 = ""
    private var fromPurchase = false
    private var dismissCallback: (() -> Unit)? = null

    companion object {
        fun show(
            manager: FragmentManager?,
            source: String,
            source2: String,
            fromPurchase: Boolean,
            onDismiss: (() -> Unit)?,
        ) {
            manager ?: return
            NPHolidayActGiftDialog().apply {
                this.source = source
                this.source2 = source2
                this.fromPurchase = fromPurchase
                this.dismissCallback = onDismiss
            }.show(manager, "NPHolidayActGiftDialog")
        }
    }

    /**
     * The callback runs here, before the fragment is dismissed, and is then cleared so repeated
     * calls fire it only once. Closing by any path that skips this override does not run it.
     */
    override fun dismissAllowingStateLoss() {
        dismissCallback?.invoke()
        dismissCallback = null
        super.dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_theme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            it.window?.let { w ->
                w.setBackgroundDrawableResource(R.color.dialog_bg)
                val params = w.attributes
                params.gravity = Gravity.BOTTOM
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                w.attributes = params
                w.setWindowAnimations(R.style.bottom_dialog_animation)
                w.setDimAmount(0.7f)
            }
            // Outside taps and back are disabled. That leaves the get button as the only way the
            // shown code closes the dialog.
            it.setCanceledOnTouchOutside(false)
            it.setCancelable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        f2(GiftDialogBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Opened after a purchase overrides the given source; a blank source falls back to "event"
        val source2Updated = if (fromPurchase) "purchase_pop" else if (source2.isBlank()) "event" else source2

        // currentAct may return null. In that case resBgUrl is null, and tvRcoin and tvStars get
        // null text.
        val holidayAct = HolidayActManager.currentAct()
        val resBgUrl = holidayAct?.resConf?.dlgGiftPackBg
        val bgColor = HolidayActManager.themeColor()

        // themeColor must return a string that Color.parseColor accepts, such as "#FF8800".
        // Otherwise this line throws IllegalArgumentException.
        val shape = DrawableUtils.createRoundDrawable(Color.parseColor(bgColor), 30)
        W1()?.clContent?.let { it.loadBackground(resBgUrl) }
        W1()?.btnGet?.background = shape

        val data = HolidayActManager.currentAct()?.reward
        W1()?.tvRcoin?.text = data?.rCoins?.toString()
        W1()?.tvStars?.text = data?.stars?.toString()

        // A missing reward or level is logged as 0. The show event and the click handler use this
        // same map instance.
        val usageMap = mutableMapOf<String, Any>(
            "source" to source,
            "source2" to source2Updated,
            "rcoin" to (data?.rCoins ?: 0),
            "stars" to (data?.stars ?: 0),
            "level" to (HolidayActManager.currentAct()?.userLevel ?: 0),
        )

        // The listener captures this map, so the click event carries every show-event key plus
        // action.
        W1()?.btnGet?.setOnClickListener { onGetClick(usageMap, it) }
        Analytics.logEvent("newyear_event_pack_get_poop_show", usageMap)

    }

    private fun onGetClick(usageMap: MutableMap<String, Any>, view: View?) {
        // This changes the shared map, so after a click the map keeps action=button.
        usageMap["action"] = "button"
        Analytics.logEvent("newyear_event_pack_get_poop_click", usageMap)
        dismissAllowingStateLoss()
    }
}
