/*
 * Shows a full-screen dialog that announces a star reward and cannot be cancelled by back or
 * outside touch. Launcher.show puts the star count into the fragment arguments, onCreate reads it
 * back, and onViewCreated displays it and logs an impression event. The close button logs a click
 * event with the same star and activity fields and then dismisses. Because onCreate runs before
 * onViewCreated, starCount is already set when it is displayed and logged.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog

import com.teltavik.fiction.read.story.book.R

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment

import com.teltavik.fiction.read.story.book.nreader.service.ReaderService4

import app.discover.adapter.ScreenEventTracker

import com.teltavik.fiction.read.story.book.databinding.StarRewardDialogBinding

class NPStarRewardDialog : NPFixDialogFragment<StarRewardDialogBinding>() {

    /**
     * Star amount to display and log, taken from the "starCount" argument; it stays 0 when no
     * argument was passed.
     */
    private var starCount: Int = 0

    companion object Launcher {

        public fun show(fragmentManager: FragmentManager, starCount: Int) {
            // Passing the count through arguments rather than a field lets it be restored with the
            // fragment; onCreate reads the same "starCount" key.
            NPStarRewardDialog().apply { arguments = Bundle().apply { putInt("starCount", starCount) } }.show(
                fragmentManager,
                "NPStarRewardDialog"
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        starCount = arguments?.getInt("starCount") ?: 0
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.NovelMod_Theme_Frame_DialogFragment)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog?.window
        window?.run {
            setBackgroundDrawableResource(R.color.novel_mod_common_transparent)
            val lp = this.attributes
            lp.gravity = Gravity.CENTER
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = lp
            setWindowAnimations(R.style.NovelMod_Window_Animation_CenterRB)
            this.setDimAmount(0.7F)
        }
        // With both flags off, the close button is the dialog's own way out.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        f2(StarRewardDialogBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity type falls back to an empty string when ReaderService4 reports no current
        // wheel activity, so the event map never carries null.
        ScreenEventTracker.logEvent(
            "wheel_spin_success_show", mapOf(
                "star" to starCount,
                "activity" to (ReaderService4.currentWheelAct()?.activityType ?: ""),
            )
        )

        // For example, a starCount of 5 is shown as "+5".
        W1()?.starText?.text = "+" + starCount

        W1()?.closeButton?.apply {
            this.setOnClickListener(::onCloseClick)
        }
    }

    private fun onCloseClick(view: View) {
        ScreenEventTracker.logEvent(
            "wheel_spin_success_click", mapOf(
                "action" to "close",
                "star" to starCount,
                "activity" to (ReaderService4.currentWheelAct()?.activityType ?: ""),
            )
        )
        dismissAllowingStateLoss()
    }

}
