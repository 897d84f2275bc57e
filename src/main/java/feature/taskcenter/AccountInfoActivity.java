/*
 * Shows and edits the logged-in user's profile rows. initData and onNewIntent first paint the rows
 * from LoginManager's cached user info and then ask the presenter to reload; loaded, saved and
 * logout results come back through onUserInfoLoaded, onUserInfoUpdated and onLoginVerified. Each
 * edit builds a fresh NPLoginUserInfo from the cached identity fields plus the changed value and
 * passes it to saveUserInfo. The avatar goes through HeadImageSaver, while gender and birthday go
 * through upload bodies that run only after a network check. The gender field carries the last
 * shown or picked code into the gender dialog and the gender upload, source carries the launch
 * extra into the analytics calls, and nicknameEditPending makes onResume reload once after the
 * nickname screen.
 */
package feature.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.NPSpanTouchFixTextView;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPAccountHeadDialog;
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPGenderFragment;
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPLogoutDialog;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import app.discover.adapter.AccountEventReporter;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.GlideHelper;
import com.bumptech.glide.RequestBuilder;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import kotlin.jvm.functions.Function0;
import app.discover.adapter.ClickSpanHelper;
import app.discover.adapter.DateUtils2;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.EmailFeedbackHelper;
import app.discover.adapter.EventTracker;
import app.discover.adapter.Gender;
import app.discover.adapter.GenderSelectListener;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.AppLogger;
import app.discover.adapter.LoginManager;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import app.discover.adapter.MessageHolder;
import app.discover.adapter.MessageToaster;
import org.aspectj.lang.JoinPoint;
import app.discover.adapter.NetworkCheckAspect;
import org.aspectj.lang.ProceedingJoinPoint;
import app.discover.adapter.ProfileCallbacks;
import app.discover.adapter.ProfilePresenter;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * Profile screen for the logged-in user: avatar, nickname, gender, birthday and email. Edits go
 * through ProfilePresenter, and the rows are redrawn from what onUserInfoLoaded and onUserInfoUpdated
 * deliver.
 */
public final class AccountInfoActivity extends BaseMvpActivity implements ProfileCallbacks.Listener {
    /**
     * Static join-point parts, one for each guarded method. initJoinPoints fills them once at
     * class load, and each wrapper method builds its per-call JoinPoint from one of them.
     */
    private static JoinPoint.StaticPart uploadGenderSite;
    private static JoinPoint.StaticPart uploadBirthdaySite;
    private static JoinPoint.StaticPart handleLogoutSite;
    /**
     * The one Launcher instance. Its constructor is private, so callers open this screen through
     * it.
     */
    public static final Launcher LAUNCHER;
    /**
     * Holds the SOURCE extra, or "" when the extra is missing. It is null until setupViews runs,
     * which is why every handler that reads it falls back to "".
     */
    private String source;
    /**
     * Set when the nickname screen is opened. onResume clears it and reloads once, so the new
     * nickname shows on return.
     */
    private boolean nicknameEditPending;
    /**
     * Tag used for every AppLogger call in this class.
     */
    private final String logTag;
    /**
     * Nickname hint from the last onUserInfoLoaded, kept as "" instead of null. onNicknameClicked
     * forwards it to the nickname screen.
     */
    private String nicknameTips;
    /**
     * Last gender code shown or picked. showGenderDialog passes it as the current choice, and
     * uploadGenderBody reads it, so showGender must store a pick before the upload runs.
     */
    private int gender;

    static {
        // The parts are set before any instance exists, so the wrappers never see them unset.
        initJoinPoints();
        LAUNCHER = new Launcher();
    }

    /**
     * Wraps the birthday upload. It builds a JoinPoint that carries the date string, and
     * uploadBirthdayAdvice then decides whether uploadBirthdayBody runs. It is reached only from
     * the date picker's confirm button.
     */
    private final void uploadBirthday(String dateText) {
        JoinPoint joinPoint = Factory.makeJP(uploadBirthdaySite, this, this, dateText);
        uploadBirthdayAdvice(this, dateText, joinPoint, NetworkCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Wraps the logout the same way. The confirm button of the logout dialog reaches it through
     * runLogout, and the guarded body ends in verifyLogin, whose outcome arrives in
     * onLoginVerified.
     */
    private final void handleLogout() {
        JoinPoint joinPoint = Factory.makeJP(handleLogoutSite, this, this);
        handleLogoutAdvice(this, joinPoint, NetworkCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Join points through which NetworkCheckAspect guards the network-dependent actions.
    private static void initJoinPoints() {
        Factory builder = new Factory("NPAccountInfoActivity.kt", AccountInfoActivity.class);
        // handleLogout and uploadGender are described with no parameters, and uploadBirthday with
        // its single String parameter, matching the arguments their wrappers pass to makeJP.
        handleLogoutSite = builder.makeSJP("method-execution",
                builder.makeMethodSig("12", "handleLogout", "com.teltavik.fiction.read.story.book.naccount.view.NPAccountInfoActivity",
                "", "", "", "void"), 271);
        uploadBirthdaySite = builder.makeSJP("method-execution",
                builder.makeMethodSig("12", "uploadBirthday",
                "com.teltavik.fiction.read.story.book.naccount.view.NPAccountInfoActivity", "java.lang.String", "dateText",
                "", "void"), 297);
        uploadGenderSite = builder.makeSJP("method-execution",
                builder.makeMethodSig("12", "uploadGender", "com.teltavik.fiction.read.story.book.naccount.view.NPAccountInfoActivity",
                "", "", "", "void"), 321);
    }

    /**
     * Takes no argument because uploadGenderBody reads the choice from this.gender. The gender
     * dialog listener calls it right after applyGender.
     */
    private final void uploadGender() {
        JoinPoint joinPoint = Factory.makeJP(uploadGenderSite, this, this);
        uploadGenderAdvice(this, joinPoint, NetworkCheckAspect.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the gender upload only while the network is available, otherwise shows a toast.
    private static final Object uploadGenderAdvice(AccountInfoActivity activity, JoinPoint joinPoint,
            NetworkCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Network state is read from the application context on every call and is not cached. The
        // method returns null after the body ran and Unit.INSTANCE when only the toast was shown,
        // and the wrapper ignores either value.
        Unit result;
        if (DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.INSTANCE.app())) {
            uploadGenderBody(activity, proceedingPoint);
            result = null;
        } else {
            MessageToaster messageToaster = MessageToaster.INSTANCE;
            Context context = (Context) AppContextHolder.INSTANCE.app();
            String string = AppContextHolder.INSTANCE.app().getString(R.string.readict_network_error);
            messageToaster.showToast(context, string);
            result = Unit.INSTANCE;
        }
        return result;
    }

    // Runs the birthday upload only while the network is available, otherwise shows a toast.
    private static final Object uploadBirthdayAdvice(AccountInfoActivity activity, String dateText,
            JoinPoint joinPoint, NetworkCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Uses the same check as uploadGenderAdvice. The date string passes unchanged to
        // uploadBirthdayBody, and offline nothing is saved.
        Unit result;
        if (DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.INSTANCE.app())) {
            uploadBirthdayBody(activity, dateText, proceedingPoint);
            result = null;
        } else {
            MessageToaster messageToaster = MessageToaster.INSTANCE;
            Context context = (Context) AppContextHolder.INSTANCE.app();
            String string = AppContextHolder.INSTANCE.app().getString(R.string.readict_network_error);
            messageToaster.showToast(context, string);
            result = Unit.INSTANCE;
        }
        return result;
    }

    // Runs the logout only while the network is available, otherwise shows a toast.
    private static final Object handleLogoutAdvice(AccountInfoActivity activity, JoinPoint joinPoint,
            NetworkCheckAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Same check. When offline, verifyLogin is not called, so onLoginVerified does not fire
        // and the screen stays open.
        Unit result;
        if (DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.INSTANCE.app())) {
            handleLogoutBody(activity, proceedingPoint);
            result = null;
        } else {
            MessageToaster messageToaster = MessageToaster.INSTANCE;
            Context context = (Context) AppContextHolder.INSTANCE.app();
            String string = AppContextHolder.INSTANCE.app().getString(R.string.readict_network_error);
            messageToaster.showToast(context, string);
            result = Unit.INSTANCE;
        }
        return result;
    }

    /**
     * Gender starts as unselected, so opening the gender dialog before any data loads shows no
     * choice. nicknameTips starts empty, so the nickname screen never gets null from here.
     */
    public AccountInfoActivity() {
        this.logTag = "NPAccountInfo";
        this.nicknameTips = "";
        this.gender = Gender.GENDER_UNSELECTED.getGenderCode();
    }

    /**
     * Static bridges that the listener classes and HeadImageSaver use to reach this activity's
     * private members.
     */
    public static final void runLogout(AccountInfoActivity accountInfoActivity) {
        accountInfoActivity.handleLogout();
    }

    public static final void runUploadGender(AccountInfoActivity accountInfoActivity) {
        accountInfoActivity.uploadGender();
    }

    /**
     * With picked true, this only records the code and sends the pick analytics, as the gender
     * listener needs before it uploads.
     */
    public static final void applyGender(AccountInfoActivity accountInfoActivity, int gender, boolean picked) {
        accountInfoActivity.showGender(gender, picked);
    }

    /**
     * Used by HeadImageSaver to reach the presenter. The result can be null, and callers check it.
     */
    public static final ProfilePresenter presenterOf(AccountInfoActivity accountInfoActivity) {
        return (ProfilePresenter) accountInfoActivity.getPresenter();
    }

    /**
     * Delegates to newPresenter. Everywhere else the class casts getPresenter back to
     * ProfilePresenter and null-checks it before use.
     */
    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) newPresenter();
    }

    /**
     * Every view id looked up below comes from this layout. Each lookup is null-checked, so a
     * missing id skips its step.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_np_account;
    }

    protected ProfilePresenter newPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void setupViews() {
        // Makes the status bar transparent with dark icons and lets content draw under it, because
        // fitsSystemWindows is false.
        ImmersionBar with = ImmersionBar.with(this);
        with.transparentStatusBar();
        with.fitsSystemWindows(false);
        with.statusBarDarkFont(true);
        with.init();
        Intent intent = getIntent();
        String str;
        // A missing intent or SOURCE extra becomes "", so source is non-null once setupViews has
        // run.
        if (intent == null || (str = intent.getStringExtra("SOURCE")) == null) {
            str = "";
        }
        this.source = str;
        if (str != null) {
            AccountEventReporter.INSTANCE.trackProfileShow(str);
        }
        // With an empty click record, trackPersonalInfo sends only the action key.
        trackPersonalInfo("show", "");
        requestEmailLogin();
        setupPrivacyText();
        // Every email string emitted later is drawn with status 1. Any non-zero status takes
        // showEmail's linked branch, which shows the string, hides the arrow and disables the row.
        MessageHolder.INSTANCE.getMessageLiveData().observe(this, s -> showEmail(1, s));
        // Listeners are attached last, after the privacy span and observers are set up.
        initListener();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requestEmailLogin();
        // Paints the cached user info right away, then reloads from the presenter. The reload's
        // result arrives in onUserInfoLoaded.
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        if (userInfo != null) {
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_user_info_nick);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(userInfo.getUserNickName());
            }
            loadAvatar(userInfo);
            String userEmail = userInfo.getUserEmail();
            long userBirthday = userInfo.getUserBirthday();
            int userGender = userInfo.getUserGender();
            showEmail(userInfo.getEmailStatus(), userEmail);
            showBirthday(userBirthday);
            showGender(userGender, false);
            updateNicknameState(userInfo);
        }
        ProfilePresenter presenter = (ProfilePresenter) getPresenter();
        if (presenter != null) {
            ProfilePresenter.showError$default(presenter, null, 1, null);
        }
        ProfilePresenter presenter2 = (ProfilePresenter) getPresenter();
        if (presenter2 != null) {
            presenter2.loadData();
        }
    }

    /**
     * Posts LOGIN_EMAIL on the event bus. setupViews and onNewIntent both do this each time the
     * screen opens or is reused.
     */
    private final void requestEmailLogin() {
        EventBus.INSTANCE.post(AppEvent.LOGIN_EMAIL);
    }

    /**
     * Opens the date picker at the stored birthday, whose digits read yyyyMMdd. With no birthday
     * it opens at 31 December of the year eighteen years before the current one, which the string
     * built below gives as that year followed by 1231.
     */
    private final void showBirthdayPicker(long birthday) {
        String sb = DateUtils2.getYear(System.currentTimeMillis()) - 18 + "1231";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String date = birthday != 0L ? String.valueOf(birthday) : sb;
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTime(simpleDateFormat.parse(date));
            long timeInMillis = instance.getTimeInMillis();
            // The picker's selection is midnight UTC, but parse gives local midnight. In a zone
            // two hours ahead of UTC, local midnight of a day is 22:00 UTC the day before, and
            // adding the two-hour offset lands on midnight UTC of the intended day.
            long selection = timeInMillis + TimeZone.getDefault().getOffset(timeInMillis);
            MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                    .setTheme(R.style.MaterialCalendarTheme)
                    .setTitleText("Select date").setSelection(Long.valueOf(selection)).build();
            picker.addOnPositiveButtonClickListener(selected -> {
                // The zone's raw offset is subtracted before formatting to undo the shift made for
                // the selection. The same string is tracked and then uploaded, and
                // uploadBirthdayBody keeps it only if it contains a dash.
                trackBirthdayPage("click", DateUtils2.formatIsoDateMillis(selected.longValue() - TimeZone.getDefault().getRawOffset()), "1");
                uploadBirthday(DateUtils2.formatIsoDateMillis(selected.longValue() - TimeZone.getDefault().getRawOffset()));
            });
            // Cancel sends click_save "0" with no revise record.
            picker.addOnNegativeButtonClickListener(view -> trackBirthdayPage("click", "", "0"));
            // A new picker instance is never added yet, so the first check passes for it. The
            // picker is never shown on an activity that is finishing.
            if (!picker.isAdded() && !isFinishing()) {
                picker.show(getSupportFragmentManager(), "MaterialDatePicker");
            }
        } catch (Exception e) {
            // the picker is not shown when the date cannot be parsed
        }
    }

    /**
     * Makes part of the privacy line clickable. The span position passed is the length of the
     * start string minus one; for a 20-character start string that is 19. Tapping opens an email
     * feedback form addressed to the configured feedback address, with the feedback subject.
     */
    private final void setupPrivacyText() {
        ClickSpanHelper clickSpanHelper = ClickSpanHelper.INSTANCE;
        NPSpanTouchFixTextView privacyView = (NPSpanTouchFixTextView) findViewById(R.id.tv_user_privacy);
        int start = getResources().getString(R.string.np_trd_login_privacy_start).length() - 1;
        String clickText = getResources().getString(R.string.np_trd_login_privacy_source);
        clickSpanHelper.showClickableText(this, privacyView, start, clickText, (Function0<Unit>) () -> {
            EmailFeedbackHelper feedbackHelper = new EmailFeedbackHelper(this,
                    getResources().getString(R.string.np_trd_login_feedback_email));
            feedbackHelper.setSubject(getResources().getString(R.string.np_feed_sub_title));
            feedbackHelper.show();
            return Unit.INSTANCE;
        });
    }

    /**
     * Paints the rows from LoginManager's cached user before the network reload, so the screen is
     * not blank while waiting. The reload result comes back in onUserInfoLoaded.
     */
    @Override
    public void initData() {
        if (LoginManager.Companion.getInstance().getUserInfo() != null) {
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            if (userInfo != null) {
                loadAvatar(userInfo);
                LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_user_info_nick);
                if (latoRegularTextView != null) {
                    latoRegularTextView.setText(userInfo.getUserNickName());
                }
                String userEmail = userInfo.getUserEmail();
                long userBirthday = userInfo.getUserBirthday();
                int userGender = userInfo.getUserGender();
                showEmail(userInfo.getEmailStatus(), userEmail);
                showBirthday(userBirthday);
                showGender(userGender, false);
                updateNicknameState(userInfo);
            }
        }
        ProfilePresenter presenter = (ProfilePresenter) getPresenter();
        if (presenter != null) {
            ProfilePresenter.showError$default(presenter, null, 1, null);
        }
        ProfilePresenter presenter2 = (ProfilePresenter) getPresenter();
        if (presenter2 != null) {
            presenter2.loadData();
        }
    }

    /**
     * Wires six rows. A row missing from the layout gets no listener. The email and nickname rows
     * can later be disabled by showEmail and updateNicknameState.
     */
    public void initListener() {
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_user_log_out);
        if (latoRegularTextView != null) {
            latoRegularTextView.setOnClickListener(view -> onLogoutClicked(this, view));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_user_gender);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(view -> onGenderClicked(this, view));
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.view_user_birthday);
        if (constraintLayout2 != null) {
            constraintLayout2.setOnClickListener(view -> onBirthdayClicked(this, view));
        }
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findViewById(R.id.view_user_email);
        if (constraintLayout3 != null) {
            constraintLayout3.setOnClickListener(view -> onEmailClicked(this, view));
        }
        ConstraintLayout constraintLayout4 = (ConstraintLayout) findViewById(R.id.view_user_head);
        if (constraintLayout4 != null) {
            constraintLayout4.setOnClickListener(view -> onHeadClicked(this, view));
        }
        ConstraintLayout constraintLayout5 = (ConstraintLayout) findViewById(R.id.view_user_nick);
        if (constraintLayout5 != null) {
            constraintLayout5.setOnClickListener(view -> onNicknameClicked(this, view));
        }
    }

    /**
     * Records the click and then asks for confirmation. Only the dialog's onLogout leads to the
     * guarded logout, and cancelling does nothing.
     */
    private static final void onLogoutClicked(AccountInfoActivity accountInfoActivity, View view) {
        AccountEventReporter accountEventReporter = AccountEventReporter.INSTANCE;
        String str = accountInfoActivity.source;
        accountEventReporter.trackProfileYesClick("click_logout", str == null ? "" : str);
        NPLogoutDialog.LogoutLauncher logoutLauncher = NPLogoutDialog.LAUNCHER;
        FragmentManager supportFragmentManager = accountInfoActivity.getSupportFragmentManager();
        logoutLauncher.show(supportFragmentManager, new NPLogoutDialog.LogoutListener() {
            @Override
            public void onLogout() {
                AccountInfoActivity.runLogout(accountInfoActivity);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Sends two analytics events, then opens the gender dialog preselected with this.gender.
     */
    private static final void onGenderClicked(AccountInfoActivity accountInfoActivity, View view) {
        AccountEventReporter accountEventReporter = AccountEventReporter.INSTANCE;
        String str = accountInfoActivity.source;
        accountEventReporter.trackProfileYesClick("click_gender", str == null ? "" : str);
        accountInfoActivity.trackPersonalInfo("click", "gender");
        accountInfoActivity.showGenderDialog();
    }

    /**
     * The picker starts from LoginManager's cached birthday, not from the text shown in the row.
     * With no cached user it gets 0, which selects the default date.
     */
    private static final void onBirthdayClicked(AccountInfoActivity accountInfoActivity, View view) {
        AccountEventReporter accountEventReporter = AccountEventReporter.INSTANCE;
        String str = accountInfoActivity.source;
        accountEventReporter.trackProfileYesClick("click_birth", str == null ? "" : str);
        accountInfoActivity.trackPersonalInfo("click", "birthday");
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        accountInfoActivity.showBirthdayPicker(userInfo == null ? 0L : userInfo.getUserBirthday());
    }

    /**
     * Opens the email-linking screen with the same source. Once an email is linked, showEmail
     * disables this row.
     */
    private static final void onEmailClicked(AccountInfoActivity accountInfoActivity, View view) {
        AccountEventReporter accountEventReporter = AccountEventReporter.INSTANCE;
        String str = accountInfoActivity.source;
        accountEventReporter.trackProfileYesClick("click_email", str == null ? "" : str);
        LinkEmailActivity.Companion launcher = LinkEmailActivity.Companion;
        Context context = (Context) accountInfoActivity;
        String str2 = accountInfoActivity.source;
        launcher.start(context, str2 != null ? str2 : "");
    }

    /**
     * Opens the avatar dialog with the current head image, or "" when none is cached. The
     * HeadImageSaver passed in saves whichever image the dialog reports.
     */
    private static final void onHeadClicked(AccountInfoActivity accountInfoActivity, View view) {
        accountInfoActivity.trackPersonalInfo("click", "head");
        NPAccountHeadDialog.Companion companion = NPAccountHeadDialog.Companion;
        ProfilePresenter presenter = (ProfilePresenter) accountInfoActivity.getPresenter();
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        String userHeadImg;
        if (userInfo == null || (userHeadImg = userInfo.getUserHeadImg()) == null) {
            userHeadImg = "";
        }
        companion.show(accountInfoActivity, presenter, "profile", userHeadImg, new HeadImageSaver(accountInfoActivity));
    }

    /**
     * The pending flag is set before the nickname screen starts, so the next onResume reloads. The
     * nickname passed is the text now shown, or null if the view is missing.
     */
    private static final void onNicknameClicked(AccountInfoActivity accountInfoActivity, View view) {
        accountInfoActivity.trackPersonalInfo("click", "nickname");
        accountInfoActivity.nicknameEditPending = true;
        NickNameActivity.Launcher launcher = NickNameActivity.Launcher;
        Context context = (Context) accountInfoActivity;
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) accountInfoActivity.findViewById(R.id.tv_user_info_nick);
        String nickname = null;
        if (latoRegularTextView != null) {
            CharSequence text = latoRegularTextView.getText();
            if (text != null) {
                nickname = text.toString();
            }
        }
        launcher.start(context, nickname, accountInfoActivity.nicknameTips);
    }

    /**
     * Runs only after the network check passes. verifyLogin's outcome comes back in
     * onLoginVerified, which closes the screen on success.
     */
    private static final void handleLogoutBody(AccountInfoActivity accountInfoActivity, JoinPoint joinPoint) {
        ProfilePresenter presenter = (ProfilePresenter) accountInfoActivity.getPresenter();
        if (presenter != null) {
            presenter.showError("");
        }
        ProfilePresenter presenter2 = (ProfilePresenter) accountInfoActivity.getPresenter();
        if (presenter2 != null) {
            presenter2.verifyLogin();
        }
    }

    /**
     * The dialog listener below first stores the pick and then uploads it.
     */
    private final void showGenderDialog() {
        NPGenderFragment.GenderLauncher genderLauncher = NPGenderFragment.LAUNCHER;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        genderLauncher.showGenderDialog(supportFragmentManager, this.gender, new GenderSelectListener() {
            @Override
            public void onGenderSelected(int genderCode) {
                // Order matters here. applyGender stores the pick in this.gender, and
                // uploadGenderBody then reads that field. With true, showGender only records the
                // pick and tracks it; the label is redrawn later, when onUserInfoUpdated calls
                // showGender with false.
                AccountInfoActivity.applyGender(AccountInfoActivity.this, genderCode, true);
                AccountInfoActivity.runUploadGender(AccountInfoActivity.this);
            }
        });
    }

    /**
     * Copies the user id, third-party id, platform and both tokens, plus the current gender, from
     * the cached user. All other fields are left as the constructor sets them. Without a cached
     * user the ids are null and the gender is unselected.
     */
    private static final void uploadBirthdayBody(AccountInfoActivity accountInfoActivity, String dateText, JoinPoint joinPoint) {
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        Integer num;
        NPLoginUserInfo nPLoginUserInfo = new NPLoginUserInfo(userInfo == null ? null : userInfo.getUserId(), userInfo == null ? null : userInfo.getTrdUserId(),
                userInfo == null ? null : userInfo.getPlatform(), userInfo == null ? null : userInfo.getTrdToken(), userInfo == null ? null : userInfo.getUserToken(),
                null, null, 0, null,
                (num = userInfo == null ? null : Integer.valueOf(userInfo.getUserGender())) == null
                ? Gender.GENDER_UNSELECTED.getGenderCode() : num.intValue(), 0L, 0L, false, 0, null, 0, null, null,
                null, null, false, null, null, 8388064, null);
        CharSequence text = dateText;
        // A dashed date such as yyyy-MM-dd loses its dashes and becomes the yyyyMMdd number that
        // showBirthday reads back. A string with no dash leaves the birthday unset here. Any
        // non-digit left after the dashes are removed makes parseLong throw.
        if (!TextUtils.isEmpty(text) && StringsKt.contains(text, (CharSequence) "-", false)) {
            nPLoginUserInfo.setUserBirthday(Long.parseLong(StringsKt.replace(dateText, "-", "", false)));
        }
        AppLogger.d(accountInfoActivity.logTag, "userBirthday is " + nPLoginUserInfo.getUserBirthday());
        ProfilePresenter presenter = (ProfilePresenter) accountInfoActivity.getPresenter();
        if (presenter != null) {
            presenter.saveUserInfo(nPLoginUserInfo);
        }
    }

    /**
     * Copies the identity fields and the cached birthday (0 without a user). The gender is taken
     * from this.gender, which applyGender has just set.
     */
    private static final void uploadGenderBody(AccountInfoActivity accountInfoActivity, JoinPoint joinPoint) {
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        NPLoginUserInfo nPLoginUserInfo = new NPLoginUserInfo(userInfo == null ? null : userInfo.getUserId(), userInfo == null ? null : userInfo.getTrdUserId(),
                userInfo == null ? null : userInfo.getPlatform(), userInfo == null ? null : userInfo.getTrdToken(), userInfo != null ? userInfo.getUserToken() : null,
                null, null, 0, null, 0, userInfo == null ? 0L : userInfo.getUserBirthday(), 0L, false, 0, null, 0, null, null, null, null,
                false, null, null, 8387552, null);
        // If the dialog returned a code showGender does not recognise, this.gender is unselected
        // and no gender is set on the request.
        if (accountInfoActivity.gender != Gender.GENDER_UNSELECTED.getGenderCode()) {
            nPLoginUserInfo.setUserGender(accountInfoActivity.gender);
        }
        AppLogger.d(accountInfoActivity.logTag, "gender is " + nPLoginUserInfo.getUserGender());
        ProfilePresenter presenter = (ProfilePresenter) accountInfoActivity.getPresenter();
        if (presenter != null) {
            presenter.saveUserInfo(nPLoginUserInfo);
        }
    }

    /**
     * Receives the result of loadData. A null user leaves the rows as they are, but loading is
     * still dismissed. This is the only place nicknameTips is refreshed.
     */
    @Override
    public void onUserInfoLoaded(NPLoginUserInfo userInfo) {
        if (userInfo != null) {
            loadAvatar(userInfo);
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_user_info_nick);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(userInfo.getUserNickName());
            }
            String tips = userInfo.getUserNameTip();
            this.nicknameTips = tips == null ? "" : tips;
            showGender(userInfo.getUserGender(), false);
            showBirthday(userInfo.getUserBirthday());
            showEmail(userInfo.getEmailStatus(), userInfo.getUserEmail());
            updateNicknameState(userInfo);
        }
        ProfilePresenter presenter = (ProfilePresenter) getPresenter();
        if (presenter != null) {
            presenter.dismissLoading();
        }
    }

    /**
     * Loads the head image as a bitmap with the application context, so the request follows the
     * application's lifecycle, not this activity's. The image is center-cropped, shows the default
     * avatar until it loads, and HeadImageTarget draws it as a circle.
     */
    private final void loadAvatar(NPLoginUserInfo userInfo) {
        RequestBuilder<Bitmap> request = GlideHelper.glideWith(getApplicationContext()).asBitmap().load(userInfo.getUserHeadImg()).centerCrop()
                .placeholder(R.drawable.ic_login_avatar);
        View headView = findViewById(R.id.imgv_user_head);
        request.into(new HeadImageTarget(this, headView));
    }

    /**
     * A null user shows the failure snackbar 60dp from the bottom edge and leaves the rows
     * unchanged. Otherwise every row except the nickname text is redrawn. Loading is dismissed in
     * both cases.
     */
    @Override
    public void onUserInfoUpdated(NPLoginUserInfo userInfo) {
        if (userInfo == null) {
            FrameLayout rootView = (FrameLayout) findViewById(R.id.root_account);
            if (rootView != null) {
                MessageToaster messageToaster = MessageToaster.INSTANCE;
                String string = getString(R.string.np_profile_tips_1);
                messageToaster.showSnackbar(rootView, string, DensityUtils.INSTANCE.dp2px(this, 60.0F), false, false, "", null);
            }
        } else {
            showGender(userInfo.getUserGender(), false);
            showBirthday(userInfo.getUserBirthday());
            showEmail(userInfo.getEmailStatus(), userInfo.getUserEmail());
            loadAvatar(userInfo);
            updateNicknameState(userInfo);
        }
        ProfilePresenter presenter = (ProfilePresenter) getPresenter();
        if (presenter != null) {
            presenter.dismissLoading();
        }
    }

    /**
     * Status 0 means no email is linked. The row then shows the prompt text, keeps its arrow and
     * stays enabled so it opens the linking screen. Any other status shows the email itself, hides
     * the arrow and disables the row.
     */
    private final void showEmail(int status, String email) {
        if (status == 0) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.email_arrow);
            if (appCompatImageView != null) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_user_info_email);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(getResources().getString(R.string.np_profile_email));
            }
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_user_email);
            if (constraintLayout != null) {
                constraintLayout.setEnabled(true);
            }
        } else {
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(R.id.email_arrow);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setVisibility(View.GONE);
            }
            LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findViewById(R.id.tv_user_info_email);
            if (latoRegularTextView2 != null) {
                latoRegularTextView2.setText(email);
            }
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.view_user_email);
            if (constraintLayout2 != null) {
                constraintLayout2.setEnabled(false);
            }
        }
    }

    /**
     * The flag is cleared before loading, so only the first resume after the nickname screen
     * reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.nicknameEditPending) {
            this.nicknameEditPending = false;
            ProfilePresenter presenter = (ProfilePresenter) getPresenter();
            if (presenter != null) {
                presenter.loadData();
            }
        }
    }

    /**
     * A null or non-zero editable flag keeps the nickname row usable, with the arrow shown and the
     * row enabled and clickable. Only an explicit 0 hides the arrow and makes the row unclickable.
     */
    private final void updateNicknameState(NPLoginUserInfo nPLoginUserInfo) {
        Integer userNameEditable = nPLoginUserInfo.getUserNameEditable();
        if (userNameEditable == null || userNameEditable.intValue() != 0) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.iv_user_name_arrow);
            if (appCompatImageView != null) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
        } else {
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(R.id.iv_user_name_arrow);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setVisibility(View.GONE);
            }
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_user_nick);
        if (constraintLayout != null) {
            Integer userNameEditable2 = nPLoginUserInfo.getUserNameEditable();
            constraintLayout.setEnabled(userNameEditable2 == null || userNameEditable2.intValue() != 0);
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.view_user_nick);
        if (constraintLayout2 != null) {
            Integer userNameEditable3 = nPLoginUserInfo.getUserNameEditable();
            constraintLayout2.setClickable(userNameEditable3 == null || userNameEditable3.intValue() != 0);
        }
    }

    /**
     * 0 means no birthday and shows the prompt text. Any other value is read as yyyyMMdd digits in
     * the US locale and shown in slash form. If parsing fails, the error is logged and the row
     * keeps its previous text. The arrow is visible in both cases.
     */
    private final void showBirthday(long birthday) {
        if (birthday == 0L) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.iv_birthday_arrow);
            if (appCompatImageView != null) {
                appCompatImageView.setVisibility(View.VISIBLE);
            }
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_user_info_birthday);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(getResources().getString(R.string.np_profile_et_date));
            }
        } else {
            String valueOf = String.valueOf(birthday);
            try {
                Date parse = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(valueOf);
                LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findViewById(R.id.tv_user_info_birthday);
                if (latoRegularTextView2 != null) {
                    latoRegularTextView2.setText(DateUtils2.formatSlashDate(parse));
                }
            } catch (Exception e) {
                AppLogger.e(this.logTag, "parse Date error:" + e);
            }
            AppLogger.d(this.logTag, "birthday is " + valueOf);
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(R.id.iv_birthday_arrow);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * picked is true only when the user has just picked in the dialog. In that case the code is stored
     * and the analytics are sent, but the labels are left alone. With false, the label and arrow
     * are drawn. An unknown code always resets to unselected and redraws, whatever picked is.
     */
    private final void showGender(int code, boolean picked) {
        // Checks male first, then female, then GENDER_UNKOWN, which shows as prefer-not-to-answer.
        // Anything else falls to the unselected branch.
        int genderCode = Gender.GENDER_MAN.getGenderCode();
        String empty = "";
        if (code == genderCode) {
            this.gender = Gender.GENDER_MAN.getGenderCode();
            if (!picked) {
                LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_user_info_gender);
                if (latoRegularTextView != null) {
                    latoRegularTextView.setText(getResources().getString(R.string.np_gender_male));
                }
                AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.iv_gender_arrow);
                if (appCompatImageView != null) {
                    appCompatImageView.setVisibility(View.VISIBLE);
                }
            } else {
                // A pick sends two events: the profile click with a gender suffix, and gender_page
                // with the readable label as the revise record.
                AccountEventReporter accountEventReporter = AccountEventReporter.INSTANCE;
                String str = this.source;
                accountEventReporter.trackProfileYesClickAgain("click_gender_m", str != null ? str : empty);
                trackGenderPage("click", "Male");
            }
        } else if (code == Gender.GENDER_WOMAN.getGenderCode()) {
            this.gender = Gender.GENDER_WOMAN.getGenderCode();
            if (!picked) {
                LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findViewById(R.id.tv_user_info_gender);
                if (latoRegularTextView2 != null) {
                    latoRegularTextView2.setText(getResources().getString(R.string.np_gender_female));
                }
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(R.id.iv_gender_arrow);
                if (appCompatImageView2 != null) {
                    appCompatImageView2.setVisibility(View.VISIBLE);
                }
            } else {
                AccountEventReporter accountEventReporter2 = AccountEventReporter.INSTANCE;
                String str2 = this.source;
                accountEventReporter2.trackProfileYesClickAgain("click_gender_f", str2 != null ? str2 : empty);
                trackGenderPage("click", "Female");
            }
        } else if (code == Gender.GENDER_UNKOWN.getGenderCode()) {
            this.gender = Gender.GENDER_UNKOWN.getGenderCode();
            if (!picked) {
                LatoRegularTextView latoRegularTextView3 = (LatoRegularTextView) findViewById(R.id.tv_user_info_gender);
                if (latoRegularTextView3 != null) {
                    latoRegularTextView3.setText(getResources().getString(R.string.np_gender_secrecy));
                }
                AppCompatImageView appCompatImageView3 = (AppCompatImageView) findViewById(R.id.iv_gender_arrow);
                if (appCompatImageView3 != null) {
                    appCompatImageView3.setVisibility(View.VISIBLE);
                }
            } else {
                AccountEventReporter accountEventReporter3 = AccountEventReporter.INSTANCE;
                String str3 = this.source;
                accountEventReporter3.trackProfileYesClickAgain("click_gender_s", str3 != null ? str3 : empty);
                trackGenderPage("click", "Prefer not to answer");
            }
        } else {
            // Unlike the recognised codes, this branch sends no analytics even when picked is
            // true.
            this.gender = Gender.GENDER_UNSELECTED.getGenderCode();
            AppCompatImageView appCompatImageView4 = (AppCompatImageView) findViewById(R.id.iv_gender_arrow);
            if (appCompatImageView4 != null) {
                appCompatImageView4.setVisibility(View.VISIBLE);
            }
            LatoRegularTextView latoRegularTextView4 = (LatoRegularTextView) findViewById(R.id.tv_user_info_gender);
            if (latoRegularTextView4 != null) {
                latoRegularTextView4.setText(getResources().getString(R.string.np_profile_et_gender));
            }
        }
    }

    /**
     * Receives the verifyLogin result started by handleLogoutBody. Success closes the screen, and
     * failure shows a snackbar and leaves the screen open.
     */
    @Override
    public void onLoginVerified(boolean success) {
        if (success) {
            closeActivity();
        } else {
            FrameLayout rootView = (FrameLayout) findViewById(R.id.root_account);
            if (rootView != null) {
                MessageToaster messageToaster = MessageToaster.INSTANCE;
                String string = getString(R.string.np_trd_logout_failed);
                messageToaster.showSnackbar(rootView, string, DensityUtils.INSTANCE.dp2px(this, 60.0F), false, false, "", null);
            }
        }
        // Runs for both outcomes: the SET_PROFILE flag is cleared and loading is dismissed.
        KeyValueStore.Companion.getDefault().put("SET_PROFILE", false);
        ProfilePresenter presenter = (ProfilePresenter) getPresenter();
        if (presenter != null) {
            presenter.dismissLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the event bus after the base teardown.
        EventBus.INSTANCE.unregister(this);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.np_trd_login_user_profile);
    }

    /**
     * Records the back click with the source before the base class handles navigation.
     */
    @Override
    public void onHomeClick() {
        AccountEventReporter accountEventReporter = AccountEventReporter.INSTANCE;
        String str = this.source;
        accountEventReporter.trackProfileYesClick("click_back", str == null ? "" : str);
        super.onHomeClick();
    }

    /**
     * An empty or null clickRecord leaves out the click_record key. For example, ("show", "")
     * sends only action=show.
     */
    private final void trackPersonalInfo(String action, String clickRecord) {
        EventTracker eventTracker = EventTracker.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        if (!TextUtils.isEmpty(clickRecord)) {
            params.put("click_record", clickRecord == null ? "" : clickRecord);
        }
        eventTracker.track("personal_information", params);
    }

    /**
     * An empty or null reviseRecord leaves out revise_record, so only the action is sent.
     */
    private final void trackGenderPage(String action, String reviseRecord) {
        EventTracker eventTracker = EventTracker.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        if (!TextUtils.isEmpty(reviseRecord)) {
            params.put("revise_record", reviseRecord == null ? "" : reviseRecord);
        }
        eventTracker.track("gender_page", params);
    }

    /**
     * Each of the two optional keys is added only when non-empty. Confirming sends the date with
     * click_save "1", and cancelling sends click_save "0" with no date.
     */
    private final void trackBirthdayPage(String action, String reviseRecord, String clickSave) {
        EventTracker eventTracker = EventTracker.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        if (!TextUtils.isEmpty(reviseRecord)) {
            params.put("revise_record", reviseRecord == null ? "" : reviseRecord);
        }
        if (!TextUtils.isEmpty(clickSave)) {
            params.put("click_save", clickSave == null ? "" : clickSave);
        }
        eventTracker.track("birthday_page", params);
    }

    public boolean isDefaultStatusBar() {
        return false;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    /**
     * Each touch is first passed to DetectTouchUtils with a fixed package string. The return value
     * is the normal dispatch's.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Delegates to the listener interface's default behaviour.
     */
    @Override
    public void onLoadingChanged(boolean loading) {
        ProfileCallbacks.Listener.super.onLoadingChanged(loading);
    }

    /**
     * Entry point for opening this screen. The source travels in the SOURCE extra that setupViews
     * reads.
     */
    public static final class Launcher {
        /**
         * Private, so LAUNCHER is the only instance.
         */
        private Launcher() {
        }

        /**
         * A null context is ignored. The source travels as the SOURCE extra.
         */
        public final void start(Context context, String source) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, AccountInfoActivity.class);
            intent.putExtra("SOURCE", source);
            startActivityLogged(context, intent);
        }

        /**
         * Logs a fixed message before starting the activity. A null intent starts nothing.
         */
        public static void startActivityLogged(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
