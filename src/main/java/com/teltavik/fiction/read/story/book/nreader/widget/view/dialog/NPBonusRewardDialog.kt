/*
 * Shows a full-screen bonus-task dialog that the user cannot dismiss with back or outside taps,
 * with a countdown timer. On the first pop the user can claim a reward; later pops show reading
 * progress toward the task. showDialog sets the fields before showing the dialog. onViewCreated
 * reads the task from ReaderService, fills the views, logs a show event, starts the countdown and
 * binds the buttons. Both buttons end in finishWithResult, which stops the timer, dismisses the
 * dialog and passes rewarded to the callback.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.dialog

import com.teltavik.fiction.read.story.book.R

import com.teltavik.fiction.read.story.book.databinding.DialogBonusRewardBinding

import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.NPFixDialogFragment
import androidx.lifecycle.Lifecycle

import com.teltavik.fiction.read.story.book.common.base.mvp.SnackbarHelper
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils
import app.discover.adapter.AppEventBus as EventBus
import app.discover.adapter.AppEvent
import com.teltavik.fiction.read.story.book.common.base.views.extensions.KJFlowScope
import com.teltavik.fiction.read.story.book.nreader.service.ReaderService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*

import app.discover.adapter.ScreenEventTracker as Analytics

import java.util.concurrent.CancellationException

class NPBonusRewardDialog : NPFixDialogFragment<DialogBonusRewardBinding>() {

    /**
     * Receives the rewarded flag on every exit path: close, continue, a missing task, or a
     * countdown error.
     */
    private var callback: ((Boolean) -> Unit)? = null
    private var rewarded = false
    /**
     * Kept so that finishing or restarting the countdown can cancel the running timer.
     */
    private var countdownJob: Job? = null
    /**
     * Chapters read; set only for non-first pops in onViewCreated and reused in click events.
     */
    private var progress = 0

    /**
     * Stays at -1 unless showDialog sets it.
     */
    private var bookId: Int = -1
    private var chapterId: Int = -1
    private var firstPop:Boolean=true

    companion object {
        fun showDialog(
            fm: FragmentManager,
            bookId: Int,
            chapterId: Int,
            firstPop:Boolean,
            callback: ((Boolean) -> Unit)? = null
        ): NPBonusRewardDialog? {
            // Stops a second copy from stacking. It returns null and does not call
            // setBonusPopShown.
            if (fm.findFragmentByTag("NPBonusRewardDialog") != null) return null
            val dialog = NPBonusRewardDialog()
            dialog.bookId = bookId
            dialog.chapterId = chapterId
            dialog.firstPop=firstPop
            dialog.callback = callback
            // Only the first pop-up still has a reward to claim
            dialog.rewarded=!dialog.firstPop
            dialog.show(fm, "NPBonusRewardDialog")
            // Marked as shown as soon as show is requested, before the user acts.
            ReaderService.setBonusPopShown(true)
            return dialog
        }
    }

    private val onCloseClick =
        View.OnClickListener {
            reportAction("close")
            finishWithResult()
        }

    private val onContinueClick =
        View.OnClickListener{
            // The 1000 ms fast-click guard stops a double tap from sending two reward requests.
            if (ClickUtils.isFastClick(1000L, it)) return@OnClickListener
            reportAction("continue")
            if(firstPop){
                W1()?.loadingView?.show()
                // On failure the dialog stays open with a snackbar, so the user can tap again to
                // retry.
                ReaderService.requestBonusReward { success ->
                    W1()?.loadingView?.hide()
                    if (success) {
                        rewarded = true
                        finishWithResult()
                    } else {
                        SnackbarHelper.showMessage(activity,getString(R.string.bonus_claim_failed))
                    }
                }
            } else {
                finishWithResult()
            }
        }

    private fun reportAction(action:String){
        // The event name depends on firstPop, and progress is only added for the progress variant.
        val event=if(firstPop) "first_back_read_task_pop_click" else "first_back_read_task_progress_click"
        val params= mutableMapOf<String,Any>()
        params["bookid"]=bookId
        params["chapterid"]=chapterId
        params["action"]=action
        if(!firstPop){
            params["progress"]=progress
        }
        Analytics.trackEvent(event, params)
    }

    // Emits the remaining seconds once per second, down to zero
    private fun startCountdown(seconds:Int){
        // Cancels any earlier timer so that two countdowns never write to the same text views.
        countdownJob?.cancel()
        // With no activity, no flow is launched and countdownJob becomes null.
        countdownJob = activity?.let { act ->
            val scope = KJFlowScope(act, Lifecycle.Event.ON_DESTROY)
            // Emits seconds+1 values: 3 gives 3, 2, 1, 0 over about four seconds. When it
            // finishes, the dialog stays open.
            flow {
                (seconds downTo 0).forEach {
                    emit(it)
                    delay(1000)
                }
            }.flowOn(Dispatchers.IO)
                .catch {
                    // Cancellation from finishWithResult is ignored, so the callback is not called
                    // twice. Any other error closes the dialog.
                    if(it !is CancellationException) {
                        dismissAllowingStateLoss()
                        callback?.invoke(rewarded)
                    }
                }.onEach {
                    // Example: 3725 gives 1 h, 2 min, 5 s, shown as 01, 02, 05. Hours are not
                    // capped, so 90000 shows 25.
                    val hour = it / 3600
                    val minute = it % 3600 / 60
                    val second = it % 60
                    W1()?.hourText?.text="%02d".format(hour)
                    W1()?.minuteText?.text="%02d".format(minute)
                    W1()?.secondText?.text="%02d".format(second)
                }.flowOn(Dispatchers.Main)
                .launchIn(scope)
        }
    }

    private fun finishWithResult(){
        countdownJob?.cancel()
        // This dismiss call still works after the host's state has been saved.
        dismissAllowingStateLoss()
        callback?.invoke(rewarded)
        if(rewarded){
            // Because rewarded is preset, every non-first pop also posts the animation event.
            EventBus.Bus.post(AppEvent.NEW_READER_BONUS_ANIMATION_SHOW)
        }
    }

    private fun bindClickListeners() {
        W1()?.closeButton?.setOnClickListener(onCloseClick)
        W1()?.continueButton?.setOnClickListener(onContinueClick)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        window?.let {
            it.setBackgroundDrawableResource(R.drawable.dialog_background)
            it.attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Assigning the attributes back is what applies the edits made above to the window.
            it.attributes = it.attributes
            it.setWindowAnimations(R.style.DialogAnimation)
            it.setDimAmount(0.7f)
        }
        // With both set off, only the buttons, a missing task or a countdown error close the
        // dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        f2(DialogBonusRewardBinding.inflate(inflater, container, false))
        return W1()?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val taskInfo=ReaderService.getBonusTask()
        // With no task, the dialog closes at once and reports rewarded, with no show event and no
        // timer.
        if(taskInfo==null){
            dismissAllowingStateLoss()
            callback?.invoke(rewarded)
            return
        }
        val eventName = if(firstPop) "first_back_read_task_pop_show" else "first_back_read_task_progress_show"
        val params= mutableMapOf<String,Any>()
        params["bookid"]=bookId
        params["chapterid"]=chapterId
        var seconds=0
        W1()?.titleText?.text=getString(R.string.bonus_task_title,taskInfo.taskChapterCount)
        W1()?.rewardText?.text="+"+taskInfo.rewardStar
        val now=System.currentTimeMillis()
        if(firstPop){
            W1()?.progressBar?.visibility=View.GONE
            W1()?.descText?.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
            W1()?.descText?.text=getString(R.string.bonus_task_first_desc)
            W1()?.continueButton?.text=getString(R.string.bonus_task_accept)
            // Seconds until DateUtils.nextTimeBoundary, rounded down. A boundary 90,500 ms away
            // gives 90.
            seconds=((DateUtils.nextTimeBoundary(now)-now)/1000).toInt()
        } else {
            W1()?.progressBar?.visibility=View.VISIBLE
            W1()?.progressBar?.max=taskInfo.taskChapterCount
            W1()?.descText?.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
            progress=ReaderService.getReadProgress()
            params["progress"]=progress
            W1()?.progressBar?.progress=progress
            val remain=taskInfo.taskChapterCount-progress
            // Values of 0 or below also take the singular string, which happens when progress
            // reaches or passes the chapter count.
            if(remain<=1){
                W1()?.descText?.text= Html.fromHtml(getString(R.string.bonus_task_remain_one,remain))
            } else {
                W1()?.descText?.text= Html.fromHtml(getString(R.string.bonus_task_remain,remain))
            }
            W1()?.continueButton?.text=getString(R.string.bonus_task_progress,progress,taskInfo.taskChapterCount)
            seconds=ReaderService.getRemainTime()
        }
        Analytics.trackEvent(eventName, params)
        // The countdown starts before the listeners are bound, so the timer runs even while the
        // buttons are still unset.
        startCountdown(seconds)
        bindClickListeners()
    }

}
