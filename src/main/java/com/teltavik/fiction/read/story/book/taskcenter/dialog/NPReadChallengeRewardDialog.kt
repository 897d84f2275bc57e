/*
 * Shows a full-screen, centered dialog reporting a finished reading challenge's coin reward. show
 * stores the mode, coins, reward count and dismiss callback on a new instance. onViewCreated
 * renders the HTML title and the coin text and logs a show event. Either button logs a click and
 * dismisses, and onDismiss then runs the callback exactly once.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog

import com.teltavik.fiction.read.story.book.R
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.ReadChallengeRewardDialogBinding

class NPReadChallengeRewardDialog :
    NPFixDialogFragment<ReadChallengeRewardDialogBinding?>(),
    View.OnClickListener {

    private var mode = 0
    private var coins = 0
    private var rewardCount = 0
    private var onDismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    /**
     * The window fills the screen, centered with a 0.7 dim. Back and outside touches cannot cancel
     * it, so the dialog closes only through onClick.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.apply {
                setBackgroundDrawableResource(R.color.transparent)
                val lp = attributes
                lp.gravity = Gravity.CENTER
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = lp
                setWindowAnimations(R.style.DialogAnimation)
                setDimAmount(0.7f)
            }
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onClick(v: View?) {
        // Only close and the action button log a click, but any view that calls this listener
        // dismisses the dialog.
        when (v?.id) {
            R.id.iv_close -> {
                trackEvent("close")
            }

            R.id.btn_action -> {
                trackEvent("button")
            }
        }
        dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        f2(
            ReadChallengeRewardDialogBinding.inflate(inflater, container, false)
        )
        return W1()?.getRoot()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the callback after running it, so a repeated onDismiss does not invoke it again.
        onDismissCallback?.invoke()
        onDismissCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rewardCount is formatted into the string resource, and the result is parsed as HTML, so
        // markup in the resource is rendered.
        W1()?.tvTitle?.text = Html.fromHtml(
            AppContext.getContext().getString(R.string.challenge_reward_desc, rewardCount)
        )
        W1()?.tvCoins?.text = "+$coins"
        W1()?.ivClose?.setOnClickListener(this)
        W1()?.btnAction?.setOnClickListener(this)
        trackEvent()
    }

    /**
     * Logs "pop_show" when action is null and "pop_click" otherwise. Every event carries mode and
     * coins.
     */
    private fun trackEvent(action: String? = null) {
        Analytics.logEvent(
            if (action == null) "24hours_challenge_success_pop_show" else "24hours_challenge_success_pop_click",
            mutableMapOf<String, Any>(
                "mode" to mode,
                "coins" to coins,
            ).apply {
                action?.let {
                    put("action", action)
                }
            },
        )
    }

    companion object {
        /**
         * The values are assigned as plain fields on the new instance before it is shown.
         */
        fun show(
            fm: FragmentManager,
            mode: Int,
            coins: Int,
            rewardCount: Int,
            onDismissCallback: (() -> Unit)?,
        ) {
            NPReadChallengeRewardDialog().apply {
                this.mode = mode
                this.coins = coins
                this.rewardCount = rewardCount
                this.onDismissCallback = onDismissCallback
            }.show(
                fm,
                "NPReadChallengeRewardDialog"
            )
        }
    }
}
