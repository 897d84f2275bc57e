/*
 * Lets the user enter an email address, send a verification mail for it and continue to
 * VerifyEmailActivity. restoreState reads the source_from extra, which every tracking call then
 * carries. The Verify click validates the trimmed text and hands it to the presenter, and the
 * presenter's answer arrives in onEmailSent. A LOGIN_EMAIL event from the app bus closes the
 * screen. The toolbar's end title acts as Skip, and home acts as back; both are tracked before the
 * screen finishes.
 */
package feature.taskcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView
import com.teltavik.fiction.read.story.book.naccount.R
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import account.view.VerifyEmailActivity
import app.discover.adapter.AccountEventReporter
import app.discover.adapter.BaseMvpActivity
import app.discover.adapter.DensityUtils
import app.discover.adapter.AppEventBus
import app.discover.adapter.AppEvent
import app.discover.adapter.FormatUtils
import app.discover.adapter.GlideHelper
import app.discover.adapter.KeyValueStore
import app.discover.adapter.LoginCallbacks
import app.discover.adapter.LoginManager
import app.discover.adapter.LoginPresenter
import app.discover.adapter.MessageToaster
import app.discover.adapter.DisposableExtensionsKt

/**
 * Screen for linking an email address. Verify sends a message to a well-formed address and opens
 * VerifyEmailActivity on success. Skip goes to AccountInfoActivity when the profile flag is stored
 * or the user info is complete.
 */
class LinkEmailActivity : BaseMvpActivity<LoginPresenter>(), LoginCallbacks.EmailLinkView {

    /**
     * Filled from the source_from extra and passed to every tracking call, with an empty string in
     * its place when null.
     */
    private var sourceFrom: String? = null
    /**
     * Set to the trimmed address from the last Verify click that passed validation; until then
     * onEmailSent falls back to the field's text.
     */
    private var sentEmail: String? = null



    companion object {

        /**
         * A null context returns silently. The extra is put even when sourceFrom is null, and
         * restoreState then reads null.
         */
        fun start(context: Context?, sourceFrom: String?) {
            if (context == null) return
            val intent = Intent(context, LinkEmailActivity::class.java)
            intent.putExtra("source_from", sourceFrom)
            safeStartActivity(context, intent)
        }

        /**
         * A null intent is ignored; otherwise the given context starts it.
         */
        fun safeStartActivity(context: Context, intent: Intent?){
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): LoginPresenter {
        return createLoginPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_link_email
    }

    protected fun createLoginPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun setupViews(){
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        // Writes true under LINK_EMAIL in the default store every time the views are set up.
        KeyValueStore.getDefault().put("LINK_EMAIL", true)
        // The same drawable serves as image and placeholder, so nothing else appears while it
        // loads.
        GlideHelper.glideWith(this).load(R.drawable.bg_login_trd_rectangle)
            .placeholder(R.drawable.bg_login_trd_rectangle)
            .into(findViewById<AppCompatImageView>(R.id.img_link_email_bg))
        findViewById<AppCompatEditText>(R.id.et_enter_email)?.apply {
            requestFocus()
        }
    }

    /**
     * Reads the launch intent, not the saved bundle, and reports the show event only when a source
     * value is present.
     */
    override fun restoreState(bundle: Bundle?) {
        if (intent.hasExtra("source_from")) {
            sourceFrom = intent.getStringExtra("source_from")
        }
        sourceFrom?.let { AccountEventReporter.INSTANCE.trackBindMailShow(it) }
    }

    override fun initData() {
        // The click is tracked as click_v before validation, so invalid attempts are counted too.
        // A valid address calls onError with an empty string, is stored in sentEmail and is passed
        // to the presenter. An invalid one shows the format error snackbar, offset by 60 dp.
        findViewById<LatoBoldTextView>(R.id.tv_email_verify_now)?.setOnClickListener {
            AccountEventReporter.INSTANCE.trackBindMailClick("click_v",sourceFrom ?: "")
            // If the field is missing, the text is null and toString gives the string "null",
            // which fails the email check and shows the format error.
            val verifyEmail = findViewById<AppCompatEditText>(R.id.et_enter_email)?.text.toString()
            val email = verifyEmail.trim().toString()
            if (FormatUtils.instance.isValidEmail(email)){
                onError("")
                sentEmail = email
                presenter?.notifyToast(email)
            } else {
                findViewById<ConstraintLayout>(R.id.root_email)?.let {
                    MessageToaster.showSnackbar(
                        it,
                        getString(R.string.np_mail_format_error),
                        DensityUtils.dp(this, 60f),
                        false,
                        false,
                        "",
                        null
                    )
                }
            }
        }
        // Clearing the field fires the watcher below, which then hides this button.
        findViewById<AppCompatImageView>(R.id.img_email_enter_close)?.setOnClickListener {
            findViewById<AppCompatEditText>(R.id.et_enter_email)?.setText("")
        }
        findViewById<AppCompatEditText>(R.id.et_enter_email)?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
                // Whitespace-only text counts as empty: "  " trims to "" and the clear button is
                // hidden.
                override fun afterTextChanged(s: Editable?) {
                    val email = s.toString()
                    if (TextUtils.isEmpty(email.trim().toString())){
                        findViewById<AppCompatImageView>(R.id.img_email_enter_close)?.visibility = View.GONE
                    } else {
                        findViewById<AppCompatImageView>(R.id.img_email_enter_close)?.visibility = View.VISIBLE
                    }
                }
            })
        }
        // The subscription is registered with this activity as owner, and onDestroy calls
        // AppEventBus.unregister(this). Only LOGIN_EMAIL closes the screen; other events are
        // ignored.
        DisposableExtensionsKt.registerWith(AppEventBus.getSubject()
            .ofType(AppEvent::class.java)
            .subscribe { eventType ->
            when(eventType) {
                AppEvent.LOGIN_EMAIL -> {
                    closeActivity()
                }
                else -> {}
            }
        }, this)
    }

    /**
     * The address that was sent is passed on, so text edited while the request ran is ignored.
     */
    override fun onEmailSent(emailSent: Boolean) {
        // onSuccess runs first for both outcomes.
        onSuccess()
        if (emailSent) {
            val email = findViewById<AppCompatEditText>(R.id.et_enter_email)?.text.toString()
            val emailVer = sentEmail ?: email.trim().toString()
            VerifyEmailActivity.Companion.launch(this, emailVer, sourceFrom)
            // Runs after VerifyEmailActivity has been launched, with the same address.
            presenter?.notifyError(emailVer)
        } else {
            // A failed send shows a snackbar, placed the same way as the format error.
            findViewById<ConstraintLayout>(R.id.root_email)?.let {
                MessageToaster.showSnackbar(
                    it,
                    getString(R.string.np_email_send_failed),
                    DensityUtils.dp(this, 60f),
                    false,
                    false,
                    "",
                    null
                )
            }
        }
    }

    /**
     * Hides the keyboard of whichever view holds focus when the screen stops. If the service is
     * not an InputMethodManager, the cast gives null and nothing happens.
     */
    override fun onStop() {
        super.onStop()
        val view = currentFocus
        if (view != null) {
            val manager = (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.unregister(this)
    }

    /**
     * These overrides give the screen a toolbar with no top divider and an end title that reads as
     * Skip.
     */
    override fun shouldShowTopDivider(): Boolean {
        return false
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun isEndTitleEnabled(): Boolean {
        return true
    }

    override fun getEndTitleText(): String {
        return getString(R.string.np_trd_login_skip)
    }

    /**
     * Skip opens AccountInfoActivity when SET_PROFILE is stored true or the logged-in user's info
     * is complete. Missing user info counts as incomplete, and the screen finishes in both cases.
     */
    override fun onEndTitleClick() {
        AccountEventReporter.INSTANCE.trackBindMailClick("click_skip",sourceFrom ?: "")
        val decl = KeyValueStore.getDefault()
        val isProfile = decl.getBoolean("SET_PROFILE", false) || LoginManager.getInstance().getUserInfo()?.isInfoComplete() == true
        if (isProfile) {
            AccountInfoActivity.LAUNCHER.start(this, sourceFrom ?: "")
            finish()
        } else {
            finish()
        }
    }

    override fun onHomeClick() {
        AccountEventReporter.INSTANCE.trackBindMailClick("click_back",sourceFrom ?: "")
        finish()
    }

    /**
     * Each touch is handed to DetectTouchUtils.activityOnTouch before normal dispatch, whose
     * result is returned unchanged.
     */
    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * Loaded user info is ignored on this screen.
     */
    override fun onUserInfoLoaded(loginUserInfo: NPLoginUserInfo?) {
    }
}
