/*
 * Shows a bottom-anchored, non-cancellable guide dialog for the wheel activity and records that
 * the guide has been seen. onViewCreated sets the ReaderService4 shown flag, picks one of two
 * guide images, wires the buttons and reports a "pop" event. Close reports "close" and dismisses;
 * detail reports "click", opens NPWheelActActivity with source "pop" and dismisses. Both buttons
 * dismiss through the overridden dismissAllowingStateLoss, which clears the guide-showing flag in
 * MainState.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog

import com.teltavik.fiction.read.story.book.R

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.NPFixDialogFragment

import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.main.model.MainState
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService4
import com.teltavik.fiction.read.story.book.taskcenter.NPWheelActActivity

import com.teltavik.fiction.read.story.book.databinding.WheelActGuideBinding

class NPWheelActGuideDialog : NPFixDialogFragment<WheelActGuideBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.NovelMod_Theme_Frame_DialogFragment)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog?.window
        window?.run {
            setBackgroundDrawableResource(R.color.novel_mod_common_transparent)
            val lp = this.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = lp
            setWindowAnimations(R.style.NovelMod_Window_Animation_TopB)
            this.setDimAmount(0.7F)
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        f2(WheelActGuideBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guide counts as shown once its view exists, even if the user leaves without pressing
        // a button.
        ReaderService4.setWheelGuideShown(true)

        // ReaderService4 decides which of the two background images is used; the choice is made
        // once per view creation.
        val res = if (ReaderService4.useSecondGuideImage())
            R.drawable.novel_mod_taskcenter_guide_dialog_bg2 else R.drawable.novel_mod_taskcenter_guide_dialog_bg1

        W1()?.guideImage?.apply {
            this.setImageResource(res)
        }
        W1()?.closeButton?.apply {
            this.setOnClickListener(::onCloseClick)
        }
        W1()?.detailButton?.apply {
            this.setOnClickListener(::onDetailClick)
        }

        // This impression report is sent once the buttons are wired, and it uses the same "pop"
        // source as the two click reports.
        ReaderService4.reportWheelEvent("pop")
    }

    private fun onCloseClick(view: View) {
        ReaderService4.reportWheelEvent("pop", "close")
        dismissAllowingStateLoss()
    }

    private fun onDetailClick(view: View) {
        // A tap that ClickUtils treats as a fast repeat is dropped, so a double tap does not start
        // the activity twice.
        if (ClickUtils.isFastClick(1000L, view)) return
        ReaderService4.reportWheelEvent("pop", "click")
        NPWheelActActivity.start(context, "pop")
        dismissAllowingStateLoss()
    }

    /**
     * Both buttons dismiss through this override, so MainState's guide flag is cleared on either
     * path; a plain dismiss() does not pass through here.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        MainState.setWheelGuideShowing(false)
    }

}
