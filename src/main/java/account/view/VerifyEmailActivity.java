/*
 * Runs the screen that asks a user to confirm their email address, reading the address and a
 * source tag from the launching Intent and showing the address highlighted inside a hint text. A
 * countdown of 60 one-second ticks keeps the resend button disabled, then recolours and re-enables
 * it. Pressing the activation button sets a flag and asks the presenter to close, and the
 * user-info result that arrives through onUserInfo decides between success (snackbar, optional
 * profile screen, LOGIN_EMAIL broadcast) and a failure snackbar. The activity subscribes to the
 * same event bus, so a LOGIN_EMAIL post, its own included, closes it.
 */
package account.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import app.discover.adapter.AppContextHolder;
import feature.taskcenter.AccountInfoActivity;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.AccountEventReporter;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import io.reactivex.disposables.Disposable;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import app.discover.adapter.GlideHelper;
import io.reactivex.functions.Consumer;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.LoginCallbacks;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginPresenter;
import app.discover.adapter.AppLogger;
import app.discover.adapter.MessageHolder;
import app.discover.adapter.MessageToaster;
import io.reactivex.Observable;
import app.discover.adapter.PeriodicTimer;

public final class VerifyEmailActivity extends BaseMvpActivity implements LoginCallbacks.Callback2 {

    public static final Companion Companion = new Companion();
    /**
     * Simple class name, used only as the log tag for countdown ticks.
     */
    private final String tag;
    private String userEmail;
    private String sourceFrom;
    /**
     * Starts true so that the first onResume after creation does not notify the presenter; later
     * resumes do.
     */
    private boolean skipFirstResume;
    /**
     * Becomes true only when a countdown finishes on a live activity, and is cleared again by each
     * resend.
     */
    private boolean resendAvailable;
    /**
     * Set by the activation button and cleared on every resume, so onUserInfo shows the failure
     * snackbar only for a result that follows a click in the current foreground session.
     */
    private boolean activateClicked;
    /**
     * Countdown length; at 1000 ms per tick the resend button stays disabled for 60 displayed
     * seconds.
     */
    private final long countdownTotalMillis;
    /**
     * Null before the first countdown and after releaseTimer, which onResendClicked treats the
     * same as a stopped timer.
     */
    private PeriodicTimer countdownTimer;
    /**
     * Decremented by 1000 on each tick and reset to countdownTotalMillis whenever a countdown
     * starts.
     */
    private long remainingMillis;

    public VerifyEmailActivity() {
        super();
        this.tag = VerifyEmailActivity.class.getSimpleName();
        this.countdownTotalMillis = 60000L;
        this.skipFirstResume = true;
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_email;
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isEndTitleEnabled() {
        return true;
    }

    @Override
    public boolean shouldShowTopDivider() {
        return false;
    }

    @Override
    public void setupViews() {
        ImmersionBar bar = ImmersionBar.with((Activity) this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Each extra is read only when present, so a missing extra leaves the field null rather
        // than overwriting it.
        if (getIntent().hasExtra("source_from")) {
            this.sourceFrom = getIntent().getStringExtra("source_from");
        }
        if (getIntent().hasExtra("user_email")) {
            this.userEmail = getIntent().getStringExtra("user_email");
        }
        // The show event is reported only when a source tag was supplied; the click events below
        // substitute an empty string instead.
        String str = this.sourceFrom;
        if (str != null) {
            AccountEventReporter.INSTANCE.trackBindMailShow(str);
        }
        // The hint is filled only for a non-empty address; otherwise the layout's own text stays
        // in place.
        if (!TextUtils.isEmpty(this.userEmail)) {
            String string = getString(R.string.np_email_confirm_tips, this.userEmail);
            SpannableString spannableString = new SpannableString(string);
            String str2 = this.userEmail;
            // Never taken after the isEmpty check above, but keeps highlightEmail from receiving
            // null.
            if (str2 == null) {
                str2 = "";
            }
            highlightEmail(spannableString, string, str2);
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_email_confirm_tips);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(spannableString);
            }
        }
        // The same drawable serves as the placeholder, so the background is visible before the
        // load completes.
        GlideHelper.glideWith((FragmentActivity) this).load(R.drawable.bg_login_trd_rectangle).placeholder(R.drawable.bg_login_trd_rectangle).into((ImageView) findViewById(R.id.img_verify_email_bg));
        // Starts the countdown as soon as the screen opens, so resending is blocked for the first
        // minute.
        startCountdown();
    }

    @Override
    public void initData() {
        LatoRegularTextView resendTextView = (LatoRegularTextView) findViewById(R.id.tv_email_resend);
        if (resendTextView != null) {
            resendTextView.setOnClickListener((view) -> onResendClicked(VerifyEmailActivity.this, view));
        }
        LatoBoldTextView activateTextView = (LatoBoldTextView) findViewById(R.id.tv_email_activation);
        if (activateTextView != null) {
            activateTextView.setOnClickListener((view) -> onActivateClicked(VerifyEmailActivity.this, view));
        }

        // Filters the bus subject to AppEvent; onEmailEvent then reacts only to LOGIN_EMAIL.
        Observable<AppEvent> observable = EventBus.INSTANCE.getSubject().ofType(AppEvent.class);
        Disposable disposable = observable.subscribe((Consumer<AppEvent>) (event) -> onEmailEvent(VerifyEmailActivity.this, event));
        // Ties the subscription's disposal to this activity so events stop reaching it once it is
        // torn down.
        DisposableExtensionsKt.registerWith(disposable, this);
    }

    private static void onResendClicked(VerifyEmailActivity activity, View view) {
        // Ignore clicks while the countdown is still running
        PeriodicTimer periodicTimer = activity.countdownTimer;
        // Once a countdown ends, releaseTimer sets the timer to null, so this check lets the click
        // through.
        if (periodicTimer != null && periodicTimer.isRunning()) {
            return;
        }
        activity.resendEmail();
    }

    private static void onActivateClicked(VerifyEmailActivity activity, View view) {
        // Marks that the next onUserInfo result answers this click, which enables the failure
        // snackbar there.
        activity.activateClicked = true;
        AccountEventReporter reporter = AccountEventReporter.INSTANCE;
        String str = activity.sourceFrom;
        if (str == null) str = "";
        reporter.trackBindMailClick("click_ved", str);
        activity.onError("");
        LoginPresenter loginPresenter = (LoginPresenter) activity.getPresenter();
        if (loginPresenter != null) {
            // The notifyClose call here matches the one onResume makes on later resumes.
            loginPresenter.notifyClose();
        }
    }

    private static void onEmailEvent(VerifyEmailActivity activity, AppEvent event) {
        if (event == AppEvent.LOGIN_EMAIL) {
            // Closes this screen, whether the event came from onUserInfo, onEndTitleClick or
            // elsewhere.
            activity.closeActivity();
        }
    }

    @Override
    public void onUserInfo(NPLoginUserInfo userInfo) {
        // onSuccess runs on every result, before the verified and unverified branches split.
        onSuccess();
        // An emailStatus of 1 counts as verified; null info or any other status falls through to
        // the failure branch, which shows only after an activation click.
        if (userInfo != null && userInfo.getEmailStatus() == 1) {
            // The profile screen opens only when the SET_PROFILE flag is stored as true; a missing
            // key reads as false.
            boolean needProfile = KeyValueStore.Companion.getDefault().getBoolean("SET_PROFILE", false);
            if (needProfile) {
                AccountInfoActivity.Launcher launcher = AccountInfoActivity.LAUNCHER;
                Context context = this;
                String str = this.sourceFrom;
                if (str == null) { str = ""; }
                launcher.start(context, str);
            }
            ConstraintLayout rootView = (ConstraintLayout) findViewById(R.id.root_verify_email);
            if (rootView != null) {
                MessageToaster toaster = MessageToaster.INSTANCE;
                String message = getResources().getString(R.string.np_email_verify_success);
                // The snackbar gets a 60 dp offset converted to pixels for this device.
                toaster.showSnackbar(rootView, message, DensityUtils.DimensionUtilsInstance.dp2px(this, 60.0F), false, false, "", null);
            }
            // Publishes the confirmed address to whatever observes the shared message LiveData.
            MessageHolder.INSTANCE.getMessageLiveData().setValue(this.userEmail);
            LoginPresenter loginPresenter = (LoginPresenter) getPresenter();
            if (loginPresenter != null) {
                loginPresenter.notifyLoginState(true);
            }
            // This post also reaches this activity's own subscription, which closes the screen.
            EventBus.INSTANCE.post(AppEvent.LOGIN_EMAIL);
        } else if (this.activateClicked) {
            ConstraintLayout rootView = (ConstraintLayout) findViewById(R.id.root_verify_email);

            if (rootView != null) {
                MessageToaster toaster = MessageToaster.INSTANCE;
                String message = getResources().getString(R.string.np_email_verify_failed);
                toaster.showSnackbar(rootView, message, DensityUtils.DimensionUtilsInstance.dp2px(this, 60.0F), false, false, "", null);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    private void resendEmail() {
        // Resending needs a network connection; otherwise only a toast is shown
        if (DeviceUtils.INSTANCE.isNetworkAvailable(AppContextHolder.INSTANCE.getApp())) {
            performResend();
        } else {
            MessageToaster toaster = MessageToaster.INSTANCE;
            Context context = AppContextHolder.INSTANCE.getApp();
            String message = AppContextHolder.INSTANCE.getApp().getString(R.string.readict_network_error);
            toaster.showToast(context, message);
        }
    }

    private void performResend() {
        // The presenter's toast is requested only when the previous countdown had completed; the
        // flag is cleared two lines below, so rapid repeats cannot trigger it twice.
        if (this.resendAvailable) {
            LoginPresenter loginPresenter = (LoginPresenter) getPresenter();
            if (loginPresenter != null) {
                loginPresenter.notifyToast(this.userEmail);
            }
        }
        // The countdown is restarted before the button is greyed, and the ticking text then
        // replaces the button label.
        startCountdown();
        this.resendAvailable = false;
        LatoRegularTextView resendTextView = (LatoRegularTextView) findViewById(R.id.tv_email_resend);
        if (resendTextView != null) {
            resendTextView.setTextColor(getResources().getColor(R.color.black_99));
        }
        LatoRegularTextView resendTextView1 = (LatoRegularTextView) findViewById(R.id.tv_email_resend);
        if (resendTextView1 != null) {
            resendTextView1.setBackgroundResource(R.drawable.shape_solid_email_normal);
        }
        AccountEventReporter reporter = AccountEventReporter.INSTANCE;
        String str = this.sourceFrom;
        if (str == null) str = "";
        reporter.trackBindMailClick("click_resend", str);
    }

    // Restarts the one-second countdown shown on the resend button
    private void startCountdown() {
        // The timer object is reused across countdowns and recreated only after releaseTimer nulls
        // it.
        if (this.countdownTimer == null) {
            this.countdownTimer = new PeriodicTimer();
        }
        this.remainingMillis = this.countdownTotalMillis;
        PeriodicTimer periodicTimer = this.countdownTimer;
        if (periodicTimer != null) {
            // Stopping before the listener is replaced keeps a previous run from ticking alongside
            // the new one.
            periodicTimer.stop();
        }
        PeriodicTimer periodicTimer2 = this.countdownTimer;
        if (periodicTimer2 != null) {
            periodicTimer2.setDelegate(new PeriodicTimer.TickListener() {
                @Override
                public void onTick() {
                    // With decrements of 1000 from 60000, this fires on the tick after the value
                    // reaches 0, so the ticks display 59s down to 00s and a further tick enables
                    // the button.
                    if (VerifyEmailActivity.this.remainingMillis <= 1) {
                        VerifyEmailActivity.this.releaseTimer();
                        VerifyEmailActivity.this.enableResend();
                        return;
                    }
                    VerifyEmailActivity verifyEmailActivity = VerifyEmailActivity.this;
                    verifyEmailActivity.remainingMillis -= 1000L;
                    String tag = verifyEmailActivity.tag;
                    AppLogger.d(tag, "freeLeftTime:" + (VerifyEmailActivity.this.remainingMillis / 1000) + " sec");
                    // Shows whole seconds modulo 60 with two digits, for example 59000 ms becomes
                    // "59" and the final 0 ms becomes "00".
                    String seconds = String.format("%02d", VerifyEmailActivity.this.remainingMillis / 1000 % 60);
                    LatoRegularTextView latoRegularTextView = (LatoRegularTextView) VerifyEmailActivity.this.findViewById(R.id.tv_email_resend);
                    if (latoRegularTextView != null) {
                        latoRegularTextView.setText(seconds + "s");
                    }
                }
            });
        }
        PeriodicTimer periodicTimer3 = this.countdownTimer;
        if (periodicTimer3 != null) {
            // The tick listener must already be set at this point, since each tick reads it to
            // update the countdown.
            periodicTimer3.start(0, 1000);
        }
    }

    private void enableResend() {
        // The tick can arrive while the activity is closing, so the views are touched only while
        // it is neither finishing nor destroyed.
        if (Boolean.valueOf(this.isFinishing()).equals(false) && Boolean.valueOf(this.isDestroyed()).equals(false)) {

            this.resendAvailable = true;
            LatoRegularTextView resendTextView = (LatoRegularTextView) findViewById(R.id.tv_email_resend);
            if (resendTextView != null) {
                resendTextView.setText(this.getString(R.string.np_email_resend));
            }
            LatoRegularTextView resendTextView1 = (LatoRegularTextView) findViewById(R.id.tv_email_resend);
            if (resendTextView1 != null) {
                // The same blue is used for the highlighted address in highlightEmail.
                resendTextView1.setTextColor(Color.parseColor("#5680FA"));
            }
            LatoRegularTextView resendTextView2 = (LatoRegularTextView) findViewById(R.id.tv_email_resend);
            if (resendTextView2 != null) {
                resendTextView2.setBackgroundResource(R.drawable.shape_solid_email_resend);
            }
        }
    }

    private void releaseTimer() {
        PeriodicTimer periodicTimer = this.countdownTimer;
        if (periodicTimer != null) {
            // The listener is detached before stopping, so no further tick runs the callback that
            // reads this activity's views.
            periodicTimer.clearDelegate();
        }
        PeriodicTimer periodicTimer2 = this.countdownTimer;
        if (periodicTimer2 != null) {
            periodicTimer2.stop();
        }
        // Nulling the field lets onResendClicked accept clicks and makes startCountdown build a
        // fresh timer.
        this.countdownTimer = null;
    }

    private void highlightEmail(SpannableString content, String message, String email) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5680FA"));
        // Only the first occurrence is coloured; if the formatted text does not contain the
        // address, no span is added.
        int indexOf = message.indexOf(email);
        if (indexOf != -1) {
            content.setSpan(colorSpan, indexOf, indexOf + email.length(), 17);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing here means an unverified result that is not preceded by a fresh activation
        // click shows no failure snackbar.
        this.activateClicked = false;
        // The first resume follows creation directly and is skipped; later resumes ask the
        // presenter to close.
        if (this.skipFirstResume) {
            this.skipFirstResume = false;
            return;
        }
        LoginPresenter loginPresenter = (LoginPresenter) getPresenter();
        if (loginPresenter != null) {
            loginPresenter.notifyClose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the tick listener so a pending tick cannot update views of a destroyed
        // activity.
        releaseTimer();
        EventBus.INSTANCE.unregister(this);
    }

    @Override
    public void onHomeClick() {
        AccountEventReporter reporter = AccountEventReporter.INSTANCE;
        String str = this.sourceFrom;
        if (str == null) str = "";
        reporter.trackBindMailClick("click_back", str);
        // The timer is released before finish so no tick fires while the activity is closing.
        releaseTimer();
        finish();
    }

    @Override
    public void onEndTitleClick() {
        AccountEventReporter reporter = AccountEventReporter.INSTANCE;
        String str = this.sourceFrom;
        if (str == null) str = "";
        reporter.trackBindMailClick("click_skip", str);
        boolean setProfile = KeyValueStore.Companion.getDefault().getBoolean("SET_PROFILE", false);

        // The profile screen is skipped only when SET_PROFILE is false and the stored user info is
        // missing or incomplete; in that case LOGIN_EMAIL is posted, which closes the screen.
        if (!setProfile) {
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            if (!(userInfo != null && userInfo.isInfoComplete())) {
                EventBus.INSTANCE.post(AppEvent.LOGIN_EMAIL);
                return;
            }
        }

        // Reached when SET_PROFILE is true or the user info is complete; the screen opens first,
        // then LOGIN_EMAIL closes this one.
        AccountInfoActivity.Launcher launcher = AccountInfoActivity.LAUNCHER;
        Context context = this;
        String str2 = this.sourceFrom;
        if (str2 == null) {
            str2 = "";
        }
        launcher.start(context, str2);
        EventBus.INSTANCE.post(AppEvent.LOGIN_EMAIL);
    }

    @Override
    public String getEndTitleText() {
        return getString(R.string.np_trd_login_skip);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Hands each touch event with a fixed package string to the analytics touch utility, then
        // dispatches normally.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null context makes this a no-op, and a null email or source is stored as a null extra
         * that restoreState reads back as null.
         */
        public static void launch(Context context, String email, String sourceFrom) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, VerifyEmailActivity.class);
            intent.putExtra("source_from", sourceFrom);
            intent.putExtra("user_email", email);
            startActivityLogged(context, intent);
        }

        public static void startActivityLogged(Context context, Intent intent) {
            // The fixed message is logged before the null check, so it appears even when no
            // activity is started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
