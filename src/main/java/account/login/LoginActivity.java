/*
 * Runs a third-party sign-in page offering Facebook and Google login, gated by a consent checkbox.
 * The static Launcher stores a result listener and entry code in static fields, then starts the
 * activity, which reads its configuration lazily from the "param" intent extra. Each login button
 * checks the click throttle, the consent flag and network availability before handing off to the
 * LoginController presenter, which reports back through onError, onCancel and onLoginStateChanged.
 * Every exit path (back, up, skip, cancel, failure, success) calls the stored listener with a
 * LoginResult and the entry code. The callback is cleared when the activity finishes.
 */
package account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.io.Serializable;

import app.discover.adapter.AccountEventReporter;
import app.discover.adapter.AdStateReporter;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import app.discover.adapter.FeatureFlags;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.LoginCallback;
import app.discover.adapter.LoginController;
import app.discover.adapter.LoginError;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginPageConfig;
import app.discover.adapter.LoginResult;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.OAuthPlatform;
import feature.taskcenter.LinkEmailActivity;

/**
 * Acts as the view for its own LoginController presenter and as that presenter's LoginCallback, so
 * platform login results come back into the methods below.
 */
public final class LoginActivity extends BaseMvpActivity implements LoginCallback<NPLoginUserInfo>, LoginController.LoginView {
    /**
     * Shared entry point for callers. Its start method fills the static callback and entryCode
     * before the activity exists.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Static, so it is shared by every instance and outlives any one activity. It is set by
     * Launcher.start and set back to null in onDestroy once the activity is finishing. Every
     * result path checks it for null before invoking it.
     */
    private static Function2<? super LoginResult, ? super Integer, Unit> callback = null;
    /**
     * Entry code passed back with every LoginResult. It stays at -1 until the first Launcher.start
     * and is never reset, so it keeps the last requested value.
     */
    private static int entryCode = -1;

    /**
     * Deserialized from the intent only on the first getParam call and cached afterwards. It is
     * null when the launcher was given no config.
     */
    private final Lazy<LoginPageConfig> param = LazyKt.lazy((Function0) new ParamLoader());
    /**
     * Starts false, so both login buttons are refused until the checkbox listener sets it to true.
     * It is written only by onAgreeCheckedChanged.
     */
    private boolean agreed;
    /**
     * Written both in restoreState (from the config) and in setupViews (from the "key_source"
     * extra). The value left is whichever of the two ran last.
     */
    private String source;
    private String type;
    private int num;
    /**
     * Created in restoreState; the policy-link spans throw if they are clicked before it exists.
     */
    private AdStateReporter assistant;

    /**
     * Static accessor so the anonymous span classes in setupPolicyText can read the private source
     * field.
     */
    public static final String getSource(LoginActivity activity) {
        return activity.source;
    }

    /**
     * Static accessor used by the policy-link spans; it returns null until restoreState has run.
     */
    public static final AdStateReporter getAssistant(LoginActivity activity) {
        return activity.assistant;
    }

    /**
     * Called by Launcher.start before the activity is started, so the new instance sees this code.
     */
    public static final void setEntryCode(int entryCode) {
        LoginActivity.entryCode = entryCode;
    }

    /**
     * Replaces any listener left from an earlier launch; no listener is chained.
     */
    public static final void setCallback(Function2 callback) {
        LoginActivity.callback = callback;
    }

    /**
     * The presenter is the LoginController built by initViews, already wired to this activity as
     * its callback. Later getPresenter calls cast it back to LoginController.
     */
    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) initViews();
    }

    /**
     * Returns the cached lazy value; the first call reads the intent extra through ParamLoader.
     */
    private final LoginPageConfig getParam() {
        return param.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_np_login;
    }

    /**
     * The up button is hidden only when the launch used entry code 1012. Any other code, including
     * the default -1, shows it.
     */
    @Override
    public boolean isHomeAsUpEnabled() {
        return entryCode != 1012;
    }

    /**
     * Registers this activity as the login callback before returning, so results from startLogin
     * reach onError, onCancel and onLoginStateChanged.
     */
    protected LoginController initViews() {
        LoginController loginController2 = new LoginController();
        loginController2.setLoginCallback((LoginCallback) this);
        return loginController2;
    }

    /**
     * Sets a transparent status bar with dark icons and no system-window fitting, then reads
     * optional extras, shows or hides the skip button, and builds the tip and policy texts.
     */
    @Override
    public void setupViews() {
        ImmersionBar immersionBar = ImmersionBar.with((Activity) this);
        Intrinsics.checkExpressionValueIsNotNull(immersionBar, "this");
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        // Each extra is read only when present, so absent extras leave type null, num 0 and source
        // unchanged.
        if (getIntent().hasExtra("key_type")) {
            this.type = getIntent().getStringExtra("key_type");
        }
        if (getIntent().hasExtra("key_source")) {
            this.source = getIntent().getStringExtra("key_source");
        }
        if (getIntent().hasExtra("key_num")) {
            this.num = getIntent().getIntExtra("key_num", 0);
        }
        // A null config and a config with enableSkip false both hide the skip button, so skipping
        // must be enabled explicitly.
        LoginPageConfig config = getParam();
        boolean enableSkip = false;
        if (config != null && config.getEnableSkip()) {
            enableSkip = true;
        }
        if (enableSkip) {
            View endTitleLayout = getEndTitleLayout();
            if (endTitleLayout != null) {
                endTitleLayout.setVisibility(View.VISIBLE);
            }
        } else {
            View endTitleLayout2 = getEndTitleLayout();
            if (endTitleLayout2 != null) {
                endTitleLayout2.setVisibility(View.GONE);
            }
        }
        // The feature flag only chooses between two tip strings for the same tv_3 view.
        if (FeatureFlags.instance.isEnabled()) {
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_3);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText((CharSequence) getResources().getString(R.string.np_trd_login_tips_three_2));
            }
        } else {
            LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findViewById(R.id.tv_3);
            if (latoRegularTextView2 != null) {
                latoRegularTextView2.setText((CharSequence) getResources().getString(R.string.np_trd_login_tips_three));
            }
        }
        // Spans are built after the layout views exist because setupPolicyText looks up
        // tv_first_policy.
        setupPolicyText();
    }

    /**
     * Creates the ad-state reporter needed by the policy spans, takes source from the config (null
     * when there is none), and records a "show" page event.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        this.assistant = new AdStateReporter(getApplicationContext());
        LoginPageConfig config = getParam();
        this.source = config == null ? null : config.getSource();
        AccountEventReporter.INSTANCE.trackLoginPage(this.source, "show");
    }

    /**
     * Binds the two login buttons, the checkbox area and the checkbox itself. Each lookup is
     * null-checked, so a layout without one of these views just leaves it unbound.
     */
    @Override
    public void initData() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.lv_login_facebook);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(v -> onFacebookClick(this, v));
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.lv_login_google);
        if (constraintLayout2 != null) {
            constraintLayout2.setOnClickListener(v -> onGoogleClick(this, v));
        }
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_cb);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(v -> onCheckAreaClick(this, v));
        }
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_login);
        if (appCompatCheckBox != null) {
            appCompatCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onAgreeCheckedChanged(this, compoundButton, isChecked));
        }
    }

    /**
     * Click path for Facebook: record the platform, pass the throttle, require consent, log the
     * click, require network, then start the login through the presenter.
     */
    private static final void onFacebookClick(LoginActivity loginActivity, View v) {
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // Written before the throttle check, so even a throttled or refused click overwrites the
        // stored platform.
        KeyValueStore.Companion.getDefault().put("PLATFORM", "fb");
        // Uses the throttle's default interval; a click inside that interval does nothing at all,
        // not even event logging.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            // Without consent the user gets a snackbar and a shake of the checkbox and policy
            // text. A separate "not_agree" event is logged and no login starts.
            if (!loginActivity.agreed) {
                ConstraintLayout constraintLayout = (ConstraintLayout) loginActivity.findViewById(R.id.root_login);
                if (constraintLayout != null) {
                    MessageToaster.instance.showSnackbar(constraintLayout, loginActivity.getResources().getString(R.string.np_login_gdpr_check_tips), DensityUtils.DimensionUtilsInstance.dp2px((Context) loginActivity, 60.0f), false, false, "", null);
                }
                loginActivity.shakeViews();
                AccountEventReporter.INSTANCE.trackLoginPage(loginActivity.source, "click_fb_not_agree");
                return;
            }
            // The click is logged before the network check, so offline attempts are counted as
            // clicks as well.
            AccountEventReporter.INSTANCE.trackLoginPage(loginActivity.source, "click_fb");
            // Offline: only a network-error snackbar is shown and the presenter is not called.
            if (!DeviceUtils.INSTANCE.isNetworkAvailable(loginActivity)) {
                ConstraintLayout constraintLayout2 = (ConstraintLayout) loginActivity.findViewById(R.id.root_login);
                if (constraintLayout2 != null) {
                    MessageToaster.instance.showSnackbar(constraintLayout2, loginActivity.getResources().getString(R.string.np_network_error), DensityUtils.DimensionUtilsInstance.dp2px((Context) loginActivity, 60.0f), false, false, "", null);
                }
                return;
            }
            // The presenter receives the source so the login flow can attribute the attempt. It is
            // skipped if the presenter is not available.
            LoginController loginController = (LoginController) loginActivity.getPresenter();
            if (loginController != null) {
                loginController.startLogin((Activity) loginActivity, OAuthPlatform.FACEBOOK, loginActivity.source);
            }
        }
    }

    /**
     * Same sequence as onFacebookClick, but with Google's platform name and event names.
     */
    private static final void onGoogleClick(LoginActivity loginActivity, View v) {
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        // The stored value comes from the enum's getPlatformName, whereas the Facebook path writes
        // the literal "fb".
        KeyValueStore.Companion.getDefault().put("PLATFORM", OAuthPlatform.GOOGLE.getPlatformName());
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            if (!loginActivity.agreed) {
                ConstraintLayout constraintLayout = (ConstraintLayout) loginActivity.findViewById(R.id.root_login);
                if (constraintLayout != null) {
                    MessageToaster.instance.showSnackbar(constraintLayout, loginActivity.getResources().getString(R.string.np_login_gdpr_check_tips), DensityUtils.DimensionUtilsInstance.dp2px((Context) loginActivity, 60.0f), false, false, "", null);
                }
                loginActivity.shakeViews();
                AccountEventReporter.INSTANCE.trackLoginPage(loginActivity.source, "click_google_not_agree");
                return;
            }
            AccountEventReporter.INSTANCE.trackLoginPage(loginActivity.source, "click_google");
            if (!DeviceUtils.INSTANCE.isNetworkAvailable(loginActivity)) {
                ConstraintLayout constraintLayout2 = (ConstraintLayout) loginActivity.findViewById(R.id.root_login);
                if (constraintLayout2 != null) {
                    MessageToaster.instance.showSnackbar(constraintLayout2, loginActivity.getResources().getString(R.string.np_network_error), DensityUtils.DimensionUtilsInstance.dp2px((Context) loginActivity, 60.0f), false, false, "", null);
                }
                return;
            }
            LoginController loginController = (LoginController) loginActivity.getPresenter();
            if (loginController != null) {
                loginController.startLogin((Activity) loginActivity, OAuthPlatform.GOOGLE, loginActivity.source);
            }
        }
    }

    /**
     * Makes the larger frame around the checkbox toggle it. setChecked always changes the state
     * here, so onAgreeCheckedChanged fires and updates agreed.
     */
    private static final void onCheckAreaClick(LoginActivity loginActivity, View v) {
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) loginActivity.findViewById(R.id.cb_login);
        boolean z = false;
        if (appCompatCheckBox != null && appCompatCheckBox.isChecked()) {
            z = true;
        }
        AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) loginActivity.findViewById(R.id.cb_login);
        if (appCompatCheckBox2 != null) {
            appCompatCheckBox2.setChecked(!z);
        }
    }

    /**
     * The only writer of agreed. It logs an accept or cancel event on every change, including
     * changes made through onCheckAreaClick.
     */
    private static final void onAgreeCheckedChanged(LoginActivity loginActivity, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.agreed = isChecked;
        if (isChecked) {
            AccountEventReporter.INSTANCE.trackLoginPage(loginActivity.source, "login_agree_ok");
        } else {
            AccountEventReporter.INSTANCE.trackLoginPage(loginActivity.source, "login_agree_cancel");
        }
    }

    /**
     * The static listener is dropped only when the activity is really finishing, not when it is
     * destroyed for a configuration change. This lets a recreated instance still report to the
     * caller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            callback = null;
        }
    }

    /**
     * Calls super before reporting, then sends ON_LOGIN_CANCEL with the entry code, the same
     * result as the up button and skip.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AccountEventReporter.INSTANCE.trackLoginPage(this.source, "click_close");
        Function2<? super LoginResult, ? super Integer, Unit> function2 = callback;
        if (function2 != null) {
            function2.invoke(LoginResult.ON_LOGIN_CANCEL, Integer.valueOf(entryCode));
        }
    }

    /**
     * Forwards every activity result to the presenter, which needs it to complete the platform
     * sign-in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginController loginController = (LoginController) getPresenter();
        if (loginController != null) {
            loginController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a failure snackbar, then reports ON_LOGIN_FAILED to the listener.
     */
    @Override
    public void onError(OAuthPlatform platform, LoginError error) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        // A Google-specific message is shown only when the platform is GOOGLE and the error's
        // in-progress step equals "getGoogleAccount". A null error, or any other platform or step,
        // gets the generic failure text.
        if (platform != OAuthPlatform.GOOGLE || !TextUtils.equals(error == null ? null : error.getErrorInProgress(), "getGoogleAccount")) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.root_login);
            if (constraintLayout != null) {
                MessageToaster.instance.showSnackbar(constraintLayout, getResources().getString(R.string.np_trd_login_failed), DensityUtils.DimensionUtilsInstance.dp2px((Context) this, 60.0f), false, false, "", null);
            }
        } else {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.root_login);
            if (constraintLayout2 != null) {
                MessageToaster.instance.showSnackbar(constraintLayout2, getResources().getString(R.string.np_trd_login_google_failed), DensityUtils.DimensionUtilsInstance.dp2px((Context) this, 60.0f), false, false, "", null);
            }
        }
        Function2<? super LoginResult, ? super Integer, Unit> function2 = callback;
        if (function2 != null) {
            function2.invoke(LoginResult.ON_LOGIN_FAILED, Integer.valueOf(entryCode));
        }
    }

    /**
     * A platform-side cancel shows a snackbar and reports ON_LOGIN_CANCEL, the same result as the
     * user closing the page.
     */
    @Override
    public void onCancel(OAuthPlatform platform) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.root_login);
        if (constraintLayout != null) {
            MessageToaster.instance.showSnackbar(constraintLayout, getResources().getString(R.string.np_trd_login_cancel), DensityUtils.DimensionUtilsInstance.dp2px((Context) this, 60.0f), false, false, "", null);
        }
        Function2<? super LoginResult, ? super Integer, Unit> function2 = callback;
        if (function2 != null) {
            function2.invoke(LoginResult.ON_LOGIN_CANCEL, Integer.valueOf(entryCode));
        }
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        // The isLoggedIn flag picks only the message; the outcome depends only on whether
        // LoginManager holds user info.
        LoginController loginController = (LoginController) getPresenter();
        // Loading is dismissed first, so the indicator is gone before any navigation below.
        if (loginController != null) {
            loginController.dismissLoading();
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.root_login);
        if (constraintLayout != null) {
            MessageToaster.instance.showSnackbar(constraintLayout, getResources().getString(isLoggedIn ? R.string.np_trd_login_success : R.string.np_trd_login_failed), DensityUtils.DimensionUtilsInstance.dp2px((Context) this, 60.0f), false, false, "", null);
        }
        // No stored user info counts as no login: the page closes without calling the listener.
        if (LoginManager.Companion.getInstance().getUserInfo() == null) {
            closeActivity();
        } else {
            // On success the listener runs before the LOGIN event is posted, so the caller is told
            // before app-wide subscribers.
            Function2<? super LoginResult, ? super Integer, Unit> function2 = callback;
            if (function2 != null) {
                function2.invoke(LoginResult.ON_LOGIN_SUCCESS, Integer.valueOf(entryCode));
            }
            EventBus.instance.post(AppEvent.LOGIN);
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            // An email status of 0 sends the user to LinkEmailActivity, passing source or an empty
            // string when source is null. Every other case simply closes the page.
            if (userInfo != null && userInfo.getEmailStatus() == 0) {
                LinkEmailActivity.Companion companion = LinkEmailActivity.Companion;
                LoginActivity loginActivity = this;
                String str = this.source;
                if (str == null) {
                    str = "";
                }
                companion.start(loginActivity, str);
                closeActivity();
            } else {
                NPLoginUserInfo userInfo2 = LoginManager.Companion.getInstance().getUserInfo();
                if ((userInfo2 != null && userInfo2.isInfoComplete()) || KeyValueStore.Companion.getDefault().getBoolean("SET_PROFILE", false)) {
                    closeActivity();
                } else {
                    closeActivity();
                }
            }
        }
    }

    public void onUserLoaded(OAuthPlatform platform, NPLoginUserInfo user) {
        Intrinsics.checkNotNullParameter(platform, "platform");
        Intrinsics.checkNotNullParameter(user, "user");
    }

    /**
     * Builds a sentence by formatting the privacy-policy name and the agreement name into one
     * template, then makes each name a colored clickable link in tv_first_policy.
     */
    private final void setupPolicyText() {
        String string = getString(R.string.np_login_gdpr_agreement);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.np_login_gdpr_agreement)");
        String string2 = getString(R.string.np_login_gdpr_policy_private);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.np_login_gdpr_policy_private)");
        // The policy name is the first format argument and the agreement name the second.
        // applySpan finds each name by text search, so both names must appear literally in the
        // formatted result.
        String string3 = getString(R.string.np_login_gdpr_policy, new Object[]{string2, string});
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.np_lo…privacyPolicy, userAgree)");
        SpannableString spannableString = new SpannableString(string3);
        int color = ContextCompat.getColor(this, R.color.color_56_80_FA);
        // The agreement link reports a click to the ad-state reporter and logs "click_agreement".
        ClickableSpan agreementSpan = new ColoredClickableSpan(color) {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                super.onClick(widget);
                AdStateReporter assistant = LoginActivity.getAssistant(LoginActivity.this);
                // Throws if restoreState has not yet created the reporter, so the report call
                // below is reached only with a non-null reporter.
                if (assistant == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("assist");
                    assistant = null;
                }
                assistant.reportClick();
                AccountEventReporter.INSTANCE.trackLoginPage(LoginActivity.getSource(LoginActivity.this), "click_agreement");
            }
        };
        // Spans are attached after formatting because the positions come from the final string.
        // Example: in "Read Terms and Privacy", "Terms" covers 5 to 10.
        applySpan(spannableString, string3, string, agreementSpan);
        // The policy link calls reportShowEnd instead of reportClick and logs "click_policy".
        ClickableSpan policySpan = new ColoredClickableSpan(color) {
            @Override
            public void onClick(View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                super.onClick(widget);
                AdStateReporter assistant = LoginActivity.getAssistant(LoginActivity.this);
                if (assistant == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("assist");
                    assistant = null;
                }
                assistant.reportShowEnd();
                AccountEventReporter.INSTANCE.trackLoginPage(LoginActivity.getSource(LoginActivity.this), "click_policy");
            }
        };
        // indexOf returns the first match. If the policy name also appeared earlier inside the
        // agreement text, the span would land on that earlier copy.
        applySpan(spannableString, string3, string2, policySpan);
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_first_policy);
        if (latoRegularTextView != null) {
            latoRegularTextView.setText((CharSequence) spannableString);
        }
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the links
        // render but do nothing.
        LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findViewById(R.id.tv_first_policy);
        if (latoRegularTextView2 != null) {
            latoRegularTextView2.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The span covers target's first occurrence in content. The target must be present; otherwise
     * startIndex is -1 and setSpan rejects the range.
     */
    private final void applySpan(SpannableString spannableString, String content, String target, ClickableSpan span) {
        // Case-sensitive search from index 0. Example: content "Read Terms and Privacy", target
        // "Privacy" gives start 15 and end 22.
        int startIndex = StringsKt.indexOf((CharSequence) content, target, 0, false);
        spannableString.setSpan(span, startIndex, target.length() + startIndex, 17);
    }

    /**
     * Each view gets its own animation instance, so the checkbox and the policy text shake
     * independently at the same moment.
     */
    private final void shakeViews() {
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) findViewById(R.id.cb_login);
        if (appCompatCheckBox != null) {
            appCompatCheckBox.startAnimation(createShakeAnimation());
        }
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_first_policy);
        if (latoRegularTextView != null) {
            latoRegularTextView.startAnimation(createShakeAnimation());
        }
    }

    /**
     * Moves the view horizontally by up to 30 pixels. CycleInterpolator(2) maps progress through a
     * sine of two full cycles, so over 300 ms the view swings to +30 and -30 twice and ends at
     * rest.
     */
    private final Animation createShakeAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 30.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new CycleInterpolator(2.0f));
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    /**
     * Unlike onBackPressed, the listener is called before super handles the up navigation.
     */
    @Override
    public void onHomeClick() {
        AccountEventReporter.INSTANCE.trackLoginPage(this.source, "click_close");
        Function2<? super LoginResult, ? super Integer, Unit> function2 = callback;
        if (function2 != null) {
            function2.invoke(LoginResult.ON_LOGIN_CANCEL, Integer.valueOf(entryCode));
        }
        super.onHomeClick();
    }

    /**
     * Delegates to the interface's default handling; platform state changes have no page-specific
     * effect.
     */
    @Override
    public void onPlatformStateChanged(OAuthPlatform platform, boolean state) {
        LoginCallback.super.onPlatformStateChanged(platform, state);
    }

    /**
     * The skip button is reported to the caller as ON_LOGIN_CANCEL, the same as closing, but with
     * its own "click_skip" event.
     */
    @Override
    public void onEndTitleClick() {
        AccountEventReporter.INSTANCE.trackLoginPage(this.source, "click_skip");
        Function2<? super LoginResult, ? super Integer, Unit> function2 = callback;
        if (function2 != null) {
            function2.invoke(LoginResult.ON_LOGIN_CANCEL, Integer.valueOf(entryCode));
        }
        closeActivity();
    }

    /**
     * Label for the end-title skip button, whose visibility is set in setupViews.
     */
    @Override
    public String getEndTitleText() {
        String string = getString(R.string.np_trd_login_skip);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.np_trd_login_skip)");
        return string;
    }

    @Override
    public boolean shouldShowTopDivider() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Every touch is first passed to the touch-detection utility with a fixed package name, then
     * dispatched normally. The result is super's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * A link span painted in a fixed color. updateDrawState does not call super, so the default
     * link color and underline are not applied; only this color is. Subclasses add the click
     * behavior and call super.onClick.
     */
    public abstract static class ColoredClickableSpan extends ClickableSpan {
        private final int color;

        public ColoredClickableSpan(int color) {
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            Intrinsics.checkNotNullParameter(widget, "widget");
            boolean isTextView = widget instanceof TextView;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            Intrinsics.checkNotNullParameter(ds, "ds");
            ds.setColor(this.color);
        }
    }

    /**
     * Supplier behind the param lazy; it runs once on the first getParam call.
     */
    private final class ParamLoader extends Lambda<LoginPageConfig> implements Function0<LoginPageConfig> {
        ParamLoader() {
            super(0);
        }

        @Override
        public final LoginPageConfig invoke() {
            // Returns null when the launcher passed no config. A "param" extra of any other type
            // would fail this cast.
            return (LoginPageConfig) LoginActivity.this.getIntent().getSerializableExtra("param");
        }
    }

    /**
     * Starter used through the static launcher field; it holds no state of its own.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Public constructor taking a marker argument, used only to build the static instance; it
         * delegates to the private constructor.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns false without launching when a user is already logged in or context is null. In
         * that case the previous callback and entry code are left untouched.
         */
        public final boolean start(Context context, LoginPageConfig param, int requestCode, Function2<? super LoginResult, ? super Integer, Unit> listener) {
            if (LoginManager.Companion.getInstance().isLoggedIn() || context == null) {
                return false;
            }
            // The listener and code are stored before startActivity, so they are in place when the
            // new activity reports a result.
            LoginActivity.setCallback(listener);
            LoginActivity.setEntryCode(requestCode);
            Intent intent = new Intent(context, LoginActivity.class);
            if (param != null) {
                intent.putExtra("param", (Serializable) param);
            }
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start
            // the page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedkStartActivity(context, intent);
            Context context2 = context;
            // When launched from an activity, its window transition is replaced with no animation.
            if (context2 instanceof Activity) {
                ((Activity) context2).overridePendingTransition(0, 0);
            }
            return true;
        }

        /**
         * Logs the call, then starts the activity. A null intent returns without starting
         * anything.
         */
        public static void safedkStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
