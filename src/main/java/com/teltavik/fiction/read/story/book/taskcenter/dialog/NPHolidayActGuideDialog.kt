/*
 * Shows a bottom-anchored, full-screen guide popup for the holiday activity, and builds it only
 * after its background image has loaded. The companion launcher checks the context, the shared
 * MainState guide flag, whether the activity is active and whether a background address exists. It
 * then loads the drawable and hands it to a new instance before showing it. The view colors, fills
 * and wires itself from HolidayActManager's current configuration. The guide flag that the
 * launcher sets is cleared in dismissAllowingStateLoss, which both click handlers call.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog

import com.teltavik.fiction.read.story.book.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import com.teltavik.fiction.read.story.book.common.base.views.extensions.loadDrawable
import com.teltavik.fiction.read.story.book.common.base.views.extensions.showText
import com.teltavik.fiction.read.story.book.common.utils.DrawableUtils
import com.teltavik.fiction.read.story.book.main.model.MainState
import com.teltavik.fiction.read.story.book.nreader.service.HolidayActManager
import com.teltavik.fiction.read.story.book.taskcenter.NPHolidayActActivity
import com.teltavik.fiction.read.story.book.databinding.GuideDialogBinding

class NPHolidayActGuideDialog : NPFixDialogFragment<GuideDialogBinding>() {

    /**
     * The launcher supplies this after a successful load and before show. onViewCreated puts it on
     * the image view, so a null value leaves the image empty.
     */
    private var backgroundImage: Drawable? = null

    /**
     * Clearing the flag here lets the next showIfAvailable call pass its MainState check. The
     * dialog cannot be cancelled, so the close and open clicks that reach this override are the
     * shown ways it ends.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        MainState.setGuideShowing(false)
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
            // Back presses and outside touches are ignored, which keeps the user on the two
            // explicit choices.
            setCancelable(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        f2(GuideDialogBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The guide is marked as shown as soon as the view exists, before any content is filled or
        // any tracking runs.
        HolidayActManager.setGuideShown(true)
        val resConf = HolidayActManager.getHolidayAct()?.resConf
        // The theme color string is parsed into a color int and used as the fill of a rounded
        // background with radius value 30.
        val bgColor = Color.parseColor(HolidayActManager.getThemeColor())
        W1()?.container?.background = DrawableUtils.createRoundDrawable(bgColor, 30)
        W1()?.image?.setImageDrawable(backgroundImage)
        W1()?.titleText?.showText(resConf?.dlgGuideTips1)
        W1()?.subtitleText?.showText(resConf?.dlgGuideTips2)

        W1()?.closeButton?.setOnClickListener { onCloseClicked(it) }
        // Tapping anywhere on the card container opens the activity page.
        W1()?.container?.setOnClickListener { onOpenClicked(it) }
        HolidayActManager.trackShow("pop")
    }

    private fun onCloseClicked(view: View) {
        HolidayActManager.trackClick("pop", "close")
        dismissAllowingStateLoss()
    }

    private fun onOpenClicked(view: View) {
        HolidayActManager.trackClick("pop", "click")
        // Passes "pop" as the entry source, matching the tracking label, then dismisses so the
        // guide flag is cleared.
        NPHolidayActActivity.start(context, "pop")
        dismissAllowingStateLoss()
    }

    companion object GuideDialogLauncher {

        /**
         * Each failed precondition reports false and returns. True is reported only in the load
         * success path, just before the flag is set and the dialog is shown, so the caller learns
         * the outcome before the popup appears.
         */
        fun showIfAvailable(context: Context?, fragmentManager: FragmentManager, callback: ((Boolean) -> Unit)) {
            if (context == null) {
                callback.invoke(false)
                return
            }
            if (MainState.isGuideShowing()) {
                callback.invoke(false)
                return
            }
            if (!HolidayActManager.isActive()) {
                callback.invoke(false)
                return
            }
            // A missing activity, configuration or address collapses to an empty string and is
            // rejected without loading anything.
            val dlgGuideBg = HolidayActManager.getHolidayAct()?.resConf?.dlgGuideBg ?: ""
            if (dlgGuideBg.isEmpty()) {
                callback.invoke(false)
                return
            }
            context.loadDrawable(dlgGuideBg, success = { drawable ->
                callback.invoke(true)
                MainState.setGuideShowing(true)
                val dialog = NPHolidayActGuideDialog().apply {
                    backgroundImage = drawable
                }
                dialog.show(fragmentManager, "NPHolidayActGuideDialog")
            }, failure = {
                callback.invoke(false)
            })
        }
    }
}
