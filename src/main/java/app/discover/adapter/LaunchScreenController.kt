/*
 * Runs the launch screen by hiding the static background and logo, attaching a background video
 * view to the container, then binding one of two animation flows chosen by whether GDPR consent
 * was stored earlier. The first-run flow wraps LaunchPageImpl in a listener that forwards each
 * callback to the outer listener and adds page and event tracking. Its onSkip path stores consent.
 * The normal flow forwards only onStart. The lifecycle calls fan out to both animation views and
 * the video helper. The isSkip flag, set during bind or onStart, decides whether onShow sends a
 * late report for the consent page.
 */
package app.discover.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.sdk.AppLovinPrivacySettings
import com.teltavik.fiction.read.story.book.R
import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler

class LaunchScreenController : LaunchPage {

    /**
     * Lazy tracker for the consent page. The first-run callbacks report show, click, close and
     * finish on it, and onShow may call reportIfNotSent.
     */
    private val gdprPage by lazy {
        AppContextHolder.getAdTrackerFactory().createTracker("novel_plus_gdpr_page")
    }

    private var listener: LaunchListener? = null

    private val firstAnimView by lazy {
        LaunchPageImpl()
    }

    private val normalAnimView by lazy {
        SimpleLaunchManager()
    }

    private val adsHelper by lazy {
        LaunchBgVideoView()
    }

    /**
     * True when consent was already stored at bind time, or was stored by the time onStart ran.
     * onShow skips reportIfNotSent when it is set.
     */
    var isSkip: Boolean = false

    override fun setListener(listener: LaunchListener?) {
        this.listener = listener
    }

    fun showLaunchLayout(context: Context, container: FrameLayout?) {
        container?.let {
            adsHelper.attach(it, context)
        }
    }

    override fun bind(
        context: Context,
        container: FrameLayout?,
        rootLayout: ConstraintLayout?,
        dialogContainer: FrameLayout?
    ) {
        rootLayout?.let {
            val bgImageView = it.findViewById<ImageView?>(R.id.imgv_launch_root_bg)

            // The logo is hidden only when the background image view exists in the root layout.
            // Without it both stay as the layout declares.
            if (bgImageView != null) {
                bgImageView.visibility = View.GONE

                val logoView = it.findViewById<ImageView>(R.id.imgv_launch_logo)
                if (logoView != null) {
                    logoView.visibility = View.GONE
                }
            }

        }

        // No stored consent means the first-run flow with the consent page. Otherwise the normal
        // animation runs and isSkip is set at once.
        if (!LaunchTracker.isGdprAccepted()) {
            LaunchTracker.INSTANCE.trackLaunchLink("first_animation_start")

            LaunchTracker.INSTANCE.beginAnim()

            showLaunchLayout(context, container)

            firstAnimView.setListener(object : LaunchListener {

                override fun onStart() {
                    if (rootLayout != null) {
                        val currentLogoView = rootLayout.findViewById<ImageView>(R.id.imgv_launch_logo_white)
                        if (currentLogoView != null) {
                            currentLogoView.visibility = View.GONE
                        }
                    }

                    // This reads the flag at the moment onStart fires. In this flow it is true
                    // only if onSkip has already called setGdprAccepted.
                    isSkip = LaunchTracker.isGdprAccepted()

                    listener?.onStart()

                    LaunchTracker.INSTANCE.cancelAnim();

                    LaunchTracker.INSTANCE.stopAnimTimer()
                }

                // onFinish pairs reportClose with a "privacy" policy log, while onTimeout below
                // pairs reportClick with "agreements".
                override fun onFinish() {
                    gdprPage.reportClose()

                    listener?.onFinish()

                    LaunchTracker.INSTANCE.logUserPolicyClick("gdpr", "privacy")
                }

                override fun onTimeout() {
                    gdprPage.reportClick()

                    listener?.onTimeout()

                    LaunchTracker.INSTANCE.logUserPolicyClick("gdpr", "agreements")
                }

                override fun onSkip() {
                    gdprPage.reportFinish()

                    listener?.onSkip()

                    AppLogger.log("NP_LAUNCH_ACTION", "Launch -> first anim onClickToNext")

                    LaunchTracker.INSTANCE.logLaunchStartClick()

                    // Storing consent here makes later launches take the else branch of bind. The
                    // same step also passes consent to the AppLovin SDK and starts the ads config
                    // check.
                    LaunchTracker.setGdprAccepted()

                    LaunchTracker.INSTANCE.trackLaunchLink("gdpr_click")

                    LaunchTracker.INSTANCE.stopAnimTimer()

                    LaunchTracker.INSTANCE.beginGdprAnim()

                    val application = AppContextHolder.getApplication()

                    // record the user's consent for AppLovin
                    AppLovinPrivacySettings.setHasUserConsent(true, application)

                    NPAccountServiceHandler.startAdsConfigCheck()
                }

                override fun onPauseEvent() {
                    gdprPage.reportShow()

                    listener?.onPauseEvent()

                    LaunchTracker.INSTANCE.trackLaunchLink("first_animation_end")

                    LaunchTracker.INSTANCE.trackLaunchLink("gdpr_show")

                    LaunchTracker.INSTANCE.resetAnim()

                    EventTracker.instance.trackPairs(
                        "gdpr_page",
                        "action" to "show"
                    )
                }

                // The page may show only when CampaignStore.campaignInfo is non-empty.
                override fun canShow(): Boolean {
                    return !isUserIdEmpty()
                }

            })

            firstAnimView.bind(context, container, rootLayout, dialogContainer)
        } else {
            isSkip = true

            val currentLogoView = rootLayout?.findViewById<ImageView>(R.id.imgv_launch_logo_white)

            if (currentLogoView != null) {
                currentLogoView.visibility = View.GONE
            }

            LaunchTracker.INSTANCE.stopAnimTimer()

            // Clears any views already in the dialog container before the normal flow binds into
            // the same container.
            dialogContainer?.removeAllViews()

            showLaunchLayout(context, container)

            normalAnimView.setListener(object : LaunchListener {
                override fun onStart() {
                    if (rootLayout != null) {
                        val currentLogoView = rootLayout.findViewById<ImageView>(R.id.imgv_launch_logo_white)
                        if (currentLogoView != null) {
                            currentLogoView.visibility = View.GONE
                        }
                    }

                    isSkip = LaunchTracker.isGdprAccepted()

                    listener?.onStart()
                }

                override fun canShow(): Boolean {
                    return !isUserIdEmpty()
                }
            })

            LaunchTracker.INSTANCE.trackLaunchLink("nomral_animation_start")

            normalAnimView.bind(context, container, rootLayout, dialogContainer)
        }

    }

    /**
     * Both lazy animation views are touched here, so the one the chosen flow never bound is
     * created on the first lifecycle call.
     */
    override fun onResume() {
        firstAnimView.onResume()
        normalAnimView.onResume()
        adsHelper.resume()
    }

    override fun onPause() {
        firstAnimView.onPause()
        normalAnimView.onPause()
    }

    override fun onDestroy() {
        firstAnimView.onDestroy()
        normalAnimView.onDestroy()
        adsHelper.resume()
    }

    override fun onShow() {
        // Dropping the outer listener first stops any later callback from the animation views
        // reaching the caller after the screen is shown.
        listener = null;

        if (!isSkip) {
            gdprPage.reportIfNotSent()
        }

        firstAnimView.onShow()
        normalAnimView.onShow()
        adsHelper.release();
    }

    private fun isUserIdEmpty(): Boolean {
        val userId = CampaignStore.campaignInfo
        return TextUtils.isEmpty(userId)
    }
}
