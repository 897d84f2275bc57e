/*
 * Shows a full-screen dialog about exclusive books that can't be cancelled. It plays a
 * congratulations Lottie animation, shows description text, and offers close and read buttons.
 * show2 is the entry point: it shows the dialog and records through GameAppHelper that it has been
 * shown. The binding is set up in onCreateView, and the later callbacks reach their views through
 * W1() with safe calls, so a null there just skips the step. Analytics events are sent when the
 * dialog appears and on each button press.
 */
package com.teltavik.fiction.read.story.book.widget

import app.discover.adapter.AppContextHolder as AppContext
import com.teltavik.fiction.read.story.book.R
import android.animation.Animator
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.discover.mvp.view.activity.NPQualityBookActivity
import com.teltavik.fiction.read.story.book.taskcenter.GameAppHelper
import app.discover.adapter.Analytics
import com.teltavik.fiction.read.story.book.databinding.ExclusiveBookBinding

class NPExclusiveBookDialog : NPFixDialogFragment<ExclusiveBookBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.dialogTheme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The window fills the screen with the given background and a 0.7 dim. Its attributes are
        // copied back so the gravity and size changes take effect.
        val window = dialog?.window
        window?.run {
            setBackgroundDrawableResource(R.color.windowBackground)
            val attr = attributes
            attr.gravity = Gravity.CENTER
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = attr
            setWindowAnimations(R.style.dialogAnimation)
            setDimAmount(0.7f)
        }

        // Back and outside touches do nothing, so the close and read buttons are the only ways
        // out.
        dialog?.run {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        f2(ExclusiveBookBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setupLottie is called only from this block, with the LottieComposition that the block
        // receives.
        LottieCompositionFactory.l(
            context,
            "lottie/congratulations/data.json"
        ).d {
            setupLottie(it)
        }

        W1()?.closeButton?.setOnClickListener { onCloseClicked(it) }
        W1()?.readButton?.setOnClickListener { onReadClicked(it) }

        // The string resource is parsed as HTML, so its markup shows as styled text.
        W1()?.contentText?.text = Html.fromHtml(AppContext.get().getString(R.string.exclusiveBookDesc))

        Analytics.track("exclusive_more_pop_show")
    }

    private fun setupLottie(it: LottieComposition) {
        // The listener is attached before the composition, so the end of playback hides the
        // animation view.
        W1()?.lottieView?.addAnimatorListener(LottieHideListener(this))
        W1()?.lottieView?.setComposition(it)
        W1()?.lottieView?.w()
    }

    private fun onCloseClicked(view: View) {
        // Dismissing while allowing state loss avoids an exception if state has already been
        // saved.
        dismissAllowingStateLoss()
        Analytics.track("exclusive_more_pop_click", mapOf("action" to "close"))
    }

    private fun onReadClicked(view: View) {
        // When ClickUtils.isFastClick reports a repeat tap within 1000 ms, the tap is ignored, so
        // the activity is not started twice.
        if (ClickUtils.isFastClick(1000L, view)) return

        NPQualityBookActivity.start(context, "pop")
        dismissAllowingStateLoss()

        Analytics.track("exclusive_more_pop_click", mapOf("action" to "read"))
    }

    /**
     * Only the end event does anything. Its job is to hide the animation view when playback
     * finishes.
     */
    private class LottieHideListener(private val dialog: NPExclusiveBookDialog) :
        Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // GONE also removes the view from the layout, not just from sight.
            dialog.W1()?.lottieView?.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }

    }

    companion object {
        /**
         * The shown flag is set right after show is called, not from the dialog's own lifecycle
         * callbacks.
         */
        fun show2(fm: FragmentManager) {
            NPExclusiveBookDialog().show(fm, "NPExclusiveBookDialog")
            GameAppHelper.setExclusiveDialogShown(true)
        }
    }
}
