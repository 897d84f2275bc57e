/*
 * Shows a full-screen, non-cancelable tips dialog before a chapter is unlocked, in either a
 * "continue" layout with a progress count or a "try" layout without one. Callers go through the
 * companion show(), which fills the private fields and then displays the dialog under a fixed tag.
 * onViewCreated reads those fields to choose icon, texts and visibility, and logs a show event.
 * The close button posts a close event on the app bus, while the continue button runs the caller's
 * onUnlock callback; both log a click event and dismiss.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.dialog

import com.teltavik.fiction.read.story.book.R

import com.teltavik.fiction.read.story.book.databinding.AdUnlockTipsBinding

import app.discover.adapter.AppContextHolder as AppContext

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment

import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.nbooks.model.RewardConfigHelper
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUnlockConf

import app.discover.adapter.ScreenEventTracker as Analytics

class NPAdUnlockTipsDialog : NPFixDialogFragment<AdUnlockTipsBinding>() {
    private var conf: NPUnlockConf? = null
    /**
     * Stays -1 only if the dialog is built without show(); it is sent as-is in every analytics
     * map.
     */
    private var bookId = -1
    private var chapterId = -1
    /**
     * Index of this chapter within the unlock sequence, taken from RewardConfigHelper in show();
     * it drives both the remaining count and the "(position/count)" label.
     */
    private var position = 0
    private var chapterCount = 0
    private var continueMode = true

    /**
     * Held only until the first continue click, so the caller's unlock action runs at most once
     * per dialog.
     */
    private var onUnlock: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialogTheme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stretches the window to the whole screen over a transparent background with a 0.7 dim,
        // and turns off back-press and outside-touch cancel so the dialog closes only through its
        // two buttons.
        dialog?.run {
            window?.run {
                setBackgroundDrawableResource(R.drawable.transparentBackground)
                attributes = attributes.apply {
                    gravity = Gravity.CENTER
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                setWindowAnimations(R.style.windowAnimation)
                setDimAmount(0.7f)
            }
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = AdUnlockTipsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (continueMode) {
            binding?.icon?.setImageResource(R.drawable.continueIcon)
            binding?.title?.text = AppContext.context().getString(R.string.continueTitle)
            // With chapterCount 3 and position 1 this gives 2, so the plural string is used; at
            // position 2 it gives 1, so the singular string is used.
            val remindCount = chapterCount - position
            val contentString = if (remindCount > 1) R.string.continueContentPlural else R.string.continueContentSingle
            // The formatted resource may carry HTML markup, so it is parsed rather than set as
            // plain text.
            binding?.content?.text = Html.fromHtml(
                AppContext.context().getString(contentString, remindCount)
            )
            binding?.action?.text = AppContext.context().getString(R.string.continueAction)
            binding?.divider?.visibility = View.VISIBLE
            binding?.countView?.visibility = View.VISIBLE
            // Shows, for example, "(1/3)" for position 1 of 3.
            binding?.countView?.text = "($position/$chapterCount)"
            Analytics.logEvent(
                "chapter_continue_pop_show",
                mapOf("book_id" to bookId, "chapter_id" to chapterId)
            )
        } else {
            binding?.icon?.setImageResource(R.drawable.tryIcon)
            binding?.title?.text = AppContext.context().getString(R.string.tryTitle)
            binding?.content?.text = AppContext.context().getString(R.string.tryContent)
            binding?.action?.text = AppContext.context().getString(R.string.tryAction)
            binding?.divider?.visibility = View.GONE
            binding?.countView?.visibility = View.GONE
            Analytics.logEvent(
                "chapter_try_pop_show", mapOf(
                    "book_id" to bookId,
                    "chapter_id" to chapterId,
                    "position" to position
                )
            )
        }


        binding?.closeButton?.setOnClickListener {
            onCloseClick(it)
        }

        binding?.continueButton?.setOnClickListener {
            onContinueClick(it)
        }
    }

    /**
     * Dismisses without calling onUnlock, so listeners on the bus event must handle the case where
     * the user backs out.
     */
    private fun onCloseClick(view: View) {
        EventBus.bus.post(AppEvent.AD_UNLOCK_TIPS_DIALOG_CLOSE)
        if (continueMode) {
            Analytics.logEvent(
                "chapter_continue_pop_click",
                mapOf("book_id" to bookId, "chapter_id" to chapterId, "action" to "close")
            )
        } else {
            Analytics.logEvent(
                "chapter_try_pop_click", mapOf(
                    "book_id" to bookId,
                    "chapter_id" to chapterId,
                    "action" to "close",
                    "position" to position
                )
            )
        }
        dismissAllowingStateLoss()
    }

    private fun onContinueClick(view: View) {
        // Drops a second tap on the same view within 1000 ms, so the callback and click event do
        // not fire twice.
        if (ClickUtils.isFastClick(1000L, view)) return
        if (continueMode) {
            Analytics.logEvent(
                "chapter_continue_pop_click",
                mapOf("book_id" to bookId, "chapter_id" to chapterId, "action" to "continue")
            )
        } else {
            // In try mode this button is logged with action "reload", not "continue".
            Analytics.logEvent(
                "chapter_try_pop_click", mapOf(
                    "book_id" to bookId,
                    "chapter_id" to chapterId,
                    "action" to "reload",
                    "position" to position
                )
            )
        }
        onUnlock?.invoke()
        onUnlock = null
        // The allowing-state-loss form still dismisses when the host has already saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val TAG = "NPAdUnlockTipsDialog"

        fun show(
            fm: FragmentManager,
            bookId: Int,
            chapterId: Int,
            conf: NPUnlockConf?,
            continueMode: Boolean,
            onUnlock: (() -> Unit)?,
        ): NPAdUnlockTipsDialog? {
            // Returns null, showing nothing, while a dialog with this tag is still in the manager,
            // so repeated calls cannot stack dialogs.
            if (fm.findFragmentByTag(TAG) != null) return null
            return NPAdUnlockTipsDialog().apply {
                this.bookId = bookId
                this.chapterId = chapterId
                this.continueMode = continueMode
                this.conf = conf
                // Falls back to two steps when no unlock list is configured
                this.chapterCount = this.conf?.unlockList()?.size ?: 2
                this.position = RewardConfigHelper.unlockPosition(bookId, chapterId)
                this.onUnlock = onUnlock
                // Fields are assigned before show() so they are set by the time onViewCreated
                // reads them.
                show(fm, TAG)
            }
        }
    }
}
