/*
 * Shows a reading-break bottom sheet that hosts a native ad through a DialogHelperManager, pausing
 * reading in ReadRewardManager and ReadTimeTaskHandler once the view exists. onViewCreated calls
 * loadNativeAd, which copies the book, chapter and page from the arguments, passes the template
 * views and this dialog as callback to the manager, then asks for a refresh. From then on the
 * callbacks alternate: show refreshes only while refreshEnabled is true, and onRewarded turns
 * refresh off and starts a countdown whose normal end turns it back on and refreshes. Both
 * dismissal paths reset the reward session, and onDestroy cancels the countdown and drops the
 * manager.
 */
package com.teltavik.fiction.read.story.book.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.NPFixDialogFragment
import androidx.lifecycle.Lifecycle
import app.discover.adapter.DialogHelperManager
import app.discover.adapter.EmbeddedProduct
import app.discover.adapter.AdDisplayCallback
import app.discover.adapter.LifecycleBinder
import app.discover.adapter.AppLogger
import app.discover.adapter.ReadRewardManager
import app.discover.adapter.ReadTimeTaskHandler
import com.teltavik.fiction.read.story.book.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Bottom sheet shown as a reading break. It pauses reading while open and resumes it on dismissal.
 * Through the AdDisplayCallback callbacks it switches between refreshing the native ad right away
 * and waiting out a countdown.
 */
class NPBreakReadDialog : NPFixDialogFragment<Any>(), AdDisplayCallback {

    companion object BreakReadDialogFactory {
        /**
         * loadNativeAd reads these three keys back; its -1 fallbacks apply only when arguments is
         * null, since Bundle.getInt returns 0 for a missing key.
         */
        fun newInstance(bookId: Int, chapterId: Int, pageIndex: Int): NPBreakReadDialog {
            val dialog = NPBreakReadDialog()
            val args = Bundle().apply {
                putInt("BOOK_ID", bookId)
                putInt("CHAPTER_ID", chapterId)
                putInt("page", pageIndex)
            }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Created lazily in loadNativeAd and nulled in onDestroy; every use goes through ?., so
     * callbacks arriving before loading, on the free-ad branch or after destruction do nothing.
     */
    private var nativeAdManager: DialogHelperManager? = null
    /**
     * Holds the countdown started by onRewarded; cancelCountdown stops it before a new reward
     * replaces it.
     */
    private var countdownJob: Job? = null

    private var resumeTimeMillis = 0L
    /**
     * Passed to every refresh call; these stay -1 when loadNativeAd returns early on the free-ad
     * branch.
     */
    private var bookId = -1
    private var chapterId = -1
    private var pageIndex = -1
    /**
     * True after loadNativeAd and after a countdown ends normally, false from the moment
     * onRewarded starts a countdown.
     */
    private var refreshEnabled = false

    /**
     * A load request only asks the manager to show; adUnitId is not used.
     */
    override fun load(adUnitId: String) {
        nativeAdManager?.showDialog()
    }

    // The contract's defaults: a failed load changes nothing here, and the dialog is never ready
    // as an interstitial itself.
    override fun onFailed(type: String) {
    }

    override fun isReady(): Boolean = AdDisplayCallback.InterstitialAdDefaults.isReady(this)

    override fun destroy() = AdDisplayCallback.InterstitialAdDefaults.destroy(this)

    /**
     * Refreshes only when no countdown is holding refresh off, but always reveals the ad
     * container; view?. skips that once the view is gone.
     */
    override fun show(
        adUnitId: String,
        ad: EmbeddedProduct?
    ) {
        AppLogger.log("N_NATIVE_REFRESH", "ad load success")
        if (refreshEnabled) {
            AppLogger.log("N_NATIVE_REFRESH", "enable refresh, try show native ad")
            nativeAdManager?.refresh(bookId, chapterId, pageIndex)
        }
        val dampButton = view?.findViewById<FrameLayout>(R.id.view_max_native_ad_container)
        dampButton?.visibility = View.VISIBLE

    }

    /**
     * A reward reveals the container, releases and reshows the ad, then blocks refresh until a new
     * countdown runs out.
     */
    override fun onRewarded(adUnitId: String, ad: EmbeddedProduct?) {
        val dampButton = view?.findViewById<FrameLayout>(R.id.view_max_native_ad_container)
        dampButton?.visibility = View.VISIBLE
        nativeAdManager?.release()

        // Cancelling first keeps a single countdown alive, so an older one cannot re-enable
        // refresh early; a cancelled flow returns from onCompletion without doing anything.
        cancelCountdown()
        refreshEnabled = false
        nativeAdManager?.showDialog()
        AppLogger.log("N_NATIVE_REFRESH", "native ad show success, start countdown to refresh")
        val activity = this.activity
        if (activity != null) {
            // One second is taken off limits above 1: a limit of 30 gives 29, so 29 down to 0 are
            // emitted, each followed by a one-second delay, about 30 seconds in all. A limit of 1
            // runs two ticks, and a negative limit emits nothing and completes at once,
            // re-enabling refresh immediately.
            val totalSecond =  ReadRewardManager.getInstance().getAdRecordLimit()
            val countdownSeconds = if (totalSecond > 1) {
                totalSecond - 1
            } else {
                totalSecond
            }

            // The job is launched in a scope built from the host activity rather than this
            // fragment, which is why onDestroy also cancels it through cancelCountdown.
            val scope = LifecycleBinder(activity, Lifecycle.Event.ON_DESTROY)
            // Count down once a second; when it ends normally the native ad may refresh again
            countdownJob = flow {
                var current = countdownSeconds
                while (current >= 0) {
                    emit(current)
                    current--
                    delay(1000)
                }
            }
                .flowOn(Dispatchers.IO)
                .onCompletion { error ->
                    if (error is CancellationException) return@onCompletion
                    // Reached only on normal completion; cancellation from cancelCountdown or the
                    // scope returned above.
                    AppLogger.log("N_NATIVE_REFRESH", "countdown finish, enable refresh")
                    refreshEnabled = true
                    nativeAdManager?.refresh(bookId, chapterId,pageIndex)
                }
                .onEach {

                }
                .flowOn(Dispatchers.Main)
                .launchIn(scope)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the platform frame so the window settings in onActivityCreated
        // decide the look.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_break_read, container, false)
    }

    /**
     * Makes the window a full-width bottom sheet with half dim, dismissable by back press or an
     * outside touch.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            it.window?.apply {
                setBackgroundDrawable(resources.getDrawable(R.drawable.shape_gradient_break_read))
                val params = attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.BOTTOM
                attributes = params
                setWindowAnimations(R.style.dialog_slide_anim)
                setDimAmount(0.5f)
            }
            it.setCanceledOnTouchOutside(true)
            it.setCancelable(true)
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pause calls below run even when loadNativeAd returns early for free ads; both
        // dismissal paths later balance them with onReadingResumed.
        loadNativeAd()
        requireView().findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener {
            onCloseClicked(it)
        }
        ReadRewardManager.getInstance().onReadingPaused()
        ReadTimeTaskHandler.getInstance().onReadingPause()
    }

    private fun onCloseClicked(view: View) {
        // Goes through the override below, so the session reset and reading resume happen before
        // the fragment is removed.
        dismissAllowingStateLoss()

    }

    /**
     * Hides the ad but keeps the manager, so a later loadNativeAd reuses it instead of creating a
     * new one.
     */
    fun releaseAd() {
        nativeAdManager?.hide()
    }

    private fun loadNativeAd() {
        // With free ads active the container is hidden and no manager is created, so later
        // callbacks and refreshes are no-ops.
        val freeAdActive = ReadRewardManager.getInstance().isFreeAdActive()
        if (freeAdActive)
        {
            val dampButton = requireView().findViewById<FrameLayout>(R.id.view_max_native_ad_container)
            dampButton?.visibility = View.GONE
            return
        }
        val bundle = arguments
        this.bookId = bundle?.getInt("BOOK_ID") ?: -1
        this.chapterId = bundle?.getInt("CHAPTER_ID") ?: -1
        this.pageIndex = bundle?.getInt("page") ?: -1
        if (nativeAdManager == null) {
            nativeAdManager = DialogHelperManager()
        }
        requireView().findViewById<FrameLayout>(R.id.view_native_ad_max_template)?.apply {
            visibility = View.VISIBLE
        }
        val containerView = requireView().findViewById<ViewGroup>(R.id.view_native_ad_max_template)
        val adChoicesView = requireView().findViewById<ViewGroup>(R.id.view_native_ad_max_template)
        nativeAdManager?.showBreakDialog(
            containerView,
            adChoicesView,
            this@NPBreakReadDialog,
            activity
        )
        // Allows show callbacks to refresh until the first reward starts a countdown.
        this.refreshEnabled = true
        nativeAdManager?.showDialog()
        nativeAdManager?.refresh(bookId, chapterId,pageIndex)
    }

    /**
     * Only a job that is running and not already cancelled is cancelled; a null or finished job is
     * left alone.
     */
    private fun cancelCountdown() {
        if (countdownJob?.isActive == true) {
            if (countdownJob?.isCancelled != true) {
                countdownJob?.cancel()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        ReadRewardManager.getInstance().resetSession()
        ReadRewardManager.getInstance().onReadingResumed()
        super.dismissAllowingStateLoss()
        AppLogger.log("NPBreakReadHelper", "dismissAllowingStateLoss")

    }


    /**
     * Covers dismissals that skip the override above, such as back press and touch outside, since
     * the dialog is cancellable.
     */
    override fun onDismiss(dialog: DialogInterface) {
        ReadRewardManager.getInstance().resetSession()
        ReadRewardManager.getInstance().onReadingResumed()
        super.onDismiss(dialog)
        AppLogger.log("NPBreakReadHelper", "onDismiss")
    }

    override fun onResume() {
        super.onResume()
        // Marks the break popup as shown each time the dialog resumes, not only on first display.
        ReadRewardManager.getInstance().setBreakDownPopShown(true)
        resumeTimeMillis = System.currentTimeMillis()


    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the activity-scoped countdown and nulls the manager so any late callback finds
        // nothing to act on.
        cancelCountdown()
        nativeAdManager?.hide()
        nativeAdManager = null
        AppLogger.log("NPBreakReadHelper", "onDestroy")
    }
}
