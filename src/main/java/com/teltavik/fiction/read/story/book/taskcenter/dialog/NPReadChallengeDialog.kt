/*
 * Shows a bottom dialog where the user picks one of up to three reading-challenge cards and starts
 * the chosen challenge. onViewCreated fills each card from AvatarRepository's challenge info,
 * records its mode id in modeCoins and may preselect a guide card. Card clicks go through
 * selectMode, which tracks the highlighted view and the selected index. The action button sets
 * submitting and calls startChallenge, which looks up the mode id and asks
 * AvatarRepository.joinChallenge to join. The callers' source string is sent with every analytics
 * event and decides whether the challenge screen opens in guide mode.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog

import com.teltavik.fiction.read.story.book.R
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingChallengeMode
import com.teltavik.fiction.read.story.book.nreader.service.AvatarRepository
import com.teltavik.fiction.read.story.book.taskcenter.NPReadChallengeActivity
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPReadChallengeModeView
import app.discover.adapter.AppContextHolder as AppContext
import app.discover.adapter.ScreenEventTracker as Analytics
import com.teltavik.fiction.read.story.book.databinding.ReadChallengeDialogBinding

class NPReadChallengeDialog :
    NPFixDialogFragment<ReadChallengeDialogBinding?>(),
    View.OnClickListener {

    // card index -> mode id
    private val modeCoins = mutableMapOf<Int, Int>()
    /**
     * Set by show before the dialog is displayed. It is sent with every analytics event, and the
     * values "reader" and "unlock" turn on guide behaviour.
     */
    private var source: String = "reward"
    private var actionCallback: (() -> Unit)? = null
    /**
     * Card index 0..2 of the highlighted card, or null until the first selection. startChallenge
     * uses it as the key into modeCoins.
     */
    private var selectedMode: Int? = null
    private var selectedView: NPReadChallengeModeView? = null
    /**
     * True while a join request is in flight. It stays true on success until the dialog dismisses,
     * and is reset only on a failed join or a missing mode id.
     */
    private var submitting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    /**
     * Makes the window a full-width, content-height sheet at the bottom with a 0.7 dim. Back and
     * outside touches are disabled, so the close icon is the user's only way out.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            window?.apply {
                setBackgroundDrawableResource(R.color.transparent)
                val lp = attributes
                lp.gravity = Gravity.BOTTOM
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes = lp
                setWindowAnimations(R.style.DialogAnimation)
                setDimAmount(0.7f)
            }
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }

    override fun onClick(v: View?) {
        // Ignores every click, including close, while a join is pending, so a second joinChallenge
        // can't be sent.
        if (submitting) {
            return
        }
        // Drops clicks that ClickUtils.isFastClick reports as too quick for this view, using a 600
        // ms window.
        if (ClickUtils.isFastClick(600, v)) {
            return
        }

        when (v?.id) {
            R.id.cl_mode_third -> selectMode(2)
            R.id.cl_mode_second -> selectMode(1)
            R.id.cl_mode_first -> selectMode(0)
            R.id.btn_action -> {
                // With no card selected, the tip is shown and submitting stays false, so the user
                // can pick a card and press again.
                if (selectedMode == null) {
                    SnackbarHelper.showMessage(context, AppContext.getContext().getString(R.string.challenge_select_mode_tip))
                    return
                }
                submitting = true
                startChallenge()
            }

            R.id.iv_close -> {
                trackEvent("close")
                dismissAllowingStateLoss()
            }

            R.id.tv_rule -> {
                (context as? FragmentActivity)?.let {
                    trackEvent("rule")
                    AvatarRepository.openRules(it)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        f2(
            ReadChallengeDialogBinding.inflate(inflater, container, false)
        )
        return W1()?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = AvatarRepository.getChallengeInfo()
        // With no challenge info there is nothing to show, so the dialog closes at once.
        if (info == null) {
            dismissAllowingStateLoss()
            return
        }
        W1()?.viewBg?.background = AvatarRepository.getBackgroundDrawable(true)
        W1()?.tvDesc?.text = Html.fromHtml(AppContext.getContext().getString(R.string.challenge_guide_desc))

        // Each card is filled only if the list has an entry at that index. A missing entry leaves
        // its card unfilled and its index absent from modeCoins.
        info.modeList?.getOrNull(0)?.let { mode ->
            modeCoins[0] = mode.mode
            bindModeView(
                mode,
                "#6EAEFF".toColorInt(),
                W1()?.tvChaptersFirst,
                W1()?.tvRewardFirst,
                W1()?.tvRateFirst
            )
        }
        info.modeList?.getOrNull(1)?.let { mode ->
            modeCoins[1] = mode.mode
            bindModeView(
                mode,
                "#FFA100".toColorInt(),
                W1()?.tvChaptersSecond,
                W1()?.tvRewardSecond,
                W1()?.tvRateSecond
            )
        }
        info.modeList?.getOrNull(2)?.let { mode ->
            modeCoins[2] = mode.mode
            bindModeView(mode, "#FF6800".toColorInt(), W1()?.tvChaptersThird, W1()?.tvRewardThird, W1()?.tvRateThird)
        }
        W1()?.clModeFirst?.setOnClickListener(this)
        W1()?.clModeSecond?.setOnClickListener(this)
        W1()?.clModeThird?.setOnClickListener(this)
        W1()?.ivClose?.setOnClickListener(this)
        W1()?.tvRule?.setOnClickListener(this)
        W1()?.btnAction?.setOnClickListener(this)
        // With no action, this logs the "pop_show" event.
        trackEvent()
    }

    /**
     * Fills one card's chapter count, "+reward" coin text and completion-rate line. A guide mode
     * is preselected while the view is being set up, before any click listener exists.
     */
    private fun bindModeView(
        mode: NPReadingChallengeMode,
        color: Int,
        numView: TextView?,
        coinView: TextView?,
        rateView: TextView?,
    ) {
        numView?.text = mode.chapterNum.toString()
        coinView?.text = "+${mode.reward}"
        rateView?.let {
            val builder = SpannableStringBuilder()
            val rate = "${mode.finishedRate}%"
            builder.append(
                AppContext.getContext().getString(
                    R.string.challenge_finished_rate,
                    rate
                )
            )
            // Colours the first rate.length characters of the formatted line. For a finishedRate
            // of 85 the rate is "85%", so the first three characters take the card colour.
            builder.setSpan(
                ForegroundColorSpan(color),
                0,
                rate.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            it.text = SpannedString(builder)
        }
        // Preselects card index mode.mode - 1. A guide mode with id 2 highlights the second card.
        if (mode.isGuide) {
            selectMode(mode.mode - 1)
        }
    }

    /**
     * Highlights the card at the given index and clears the previous one with setModeSelected(0).
     * An index other than 1 or 2 highlights the first card.
     */
    private fun selectMode(mode: Int) {
        // The button background switches to the enabled drawable only on the first selection,
        // while selectedMode is still null.
        selectedMode ?: run {
            W1()?.btnAction?.setBackgroundResource(R.drawable.bg_challenge_btn_enabled)
        }
        if (selectedMode == mode) {
            return
        }

        selectedView?.setModeSelected(0)
        selectedView = when (mode) {
            2 -> W1()?.modeViewThird?.apply {
                setModeSelected("#FF0D00".toColorInt())
            }

            1 -> W1()?.modeViewSecond?.apply {
                setModeSelected("#FE8933".toColorInt())
            }

            else -> W1()?.modeViewFirst?.apply {
                setModeSelected("#3A91FF".toColorInt())
            }
        }
        selectedMode = mode
    }

    private fun startChallenge() {
        // Looks up the mode id of the selected card. If that index has no entry, submitting is
        // cleared and the select-mode tip is shown instead of joining.
        val mode = modeCoins[selectedMode] ?: run {
            submitting = false
            SnackbarHelper.showMessage(context, AppContext.getContext().getString(R.string.challenge_select_mode_tip))
            return
        }
        trackEvent("start", mode)
        AvatarRepository.joinChallenge(mode) { success ->
            if (success) {
                (context as? FragmentActivity)?.let { activity ->
                    Analytics.logEvent(
                        "24hours_challenge_matching_animation_show", mutableMapOf(
                            "source" to source,
                            "mode" to mode,
                        )
                    )
                    // Opens the challenge screen in guide mode for the same two sources that show
                    // marks as guide-shown.
                    val isGuide = source == "reader" || source == "unlock"
                    NPReadChallengeActivity.start(activity, isGuide, "popup")
                }
                // On success the callback runs and the dialog dismisses even when the context is
                // not a FragmentActivity and no screen was opened.
                actionCallback?.invoke()
                dismissAllowingStateLoss()
            } else {
                submitting = false
                SnackbarHelper.showMessage(context, AppContext.getContext().getString(R.string.challenge_start_failed))
            }
        }
    }

    /**
     * Logs "pop_show" when action is null and "pop_click" otherwise. The action and mode keys are
     * added only when they are non-null.
     */
    private fun trackEvent(
        action: String? = null,
        mode: Int? = null,
    ) {
        Analytics.logEvent(
            if (action == null) "24hours_challenge_guide_pop_show" else "24hours_challenge_guide_pop_click",
            mutableMapOf<String, Any?>(
                "source" to source
            ).apply {
                action?.let {
                    put("action", action)
                }
                mode?.let {
                    put("mode", mode)
                }
            },
        )
    }

    companion object {
        /**
         * Sets source and the callback on the new instance and then shows it. Guide-shown is
         * recorded for the "reader" and "unlock" sources as soon as show is called.
         */
        fun show(fm: FragmentManager, source: String, onAction: () -> Unit) {
            NPReadChallengeDialog().apply {
                this.source = source
                this.actionCallback = onAction
            }.show(
                fm,
                "NPReadChallengeDialog"
            )
            if (source == "reader" || source == "unlock") {
                AvatarRepository.setGuidePopupShown(true)
            }
        }
    }
}
