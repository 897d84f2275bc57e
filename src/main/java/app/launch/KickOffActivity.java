/*
 * Shows a full-screen notice whose buttons lead either to login or to the home screen, and closes
 * itself once a login event arrives. setupViews sets the orientation, makes the status bar
 * transparent with dark icons and asks the ProfilePresenter to verify login. initData then
 * subscribes to the app event bus and wires the three buttons. The login button clears the stored
 * login flag and calls lul, which hands a join point and lul's AccountCmd annotation to
 * LoginAspect.checkLogin. Back presses are ignored, so the screen is left only through its buttons
 * or a LOGIN event.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.lang.annotation.Annotation;

import app.discover.adapter.AccountCmd;
import app.discover.adapter.AccountEventReporter;
import org.aspectj.runtime.internal.AroundClosure;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import io.reactivex.disposables.Disposable;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.LoginAspect;
import app.discover.adapter.LoginManager;
import app.discover.adapter.PageNavigator;
import feature.taskcenter.MainActivity;
import io.reactivex.Observable;
import org.aspectj.lang.ProceedingJoinPoint;
import app.discover.adapter.ProfileCallbacks;
import app.discover.adapter.ProfilePresenter;

public final class KickOffActivity extends BaseMvpActivity implements ProfileCallbacks.Listener {
    /**
     * Static description of the kickOffLoginClick execution join point. It is filled once by
     * initJoinPoints from the static initializer and read by every lul call.
     */
    private static JoinPoint.StaticPart loginClickPart = null;

    /**
     * Caches lul's AccountCmd annotation after the first reflective lookup, so later clicks skip
     * getDeclaredMethod.
     */
    private static Annotation loginCmdAnnotation;

    public static final KickOffActivity.Companion Companion;

    static {
        // Runs before Companion is built, so loginClickPart is set before any instance can call
        // lul.
        initJoinPoints();
        Companion = new KickOffActivity.Companion(null);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NPKickOffActivity.kt", KickOffActivity.class);
        loginClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "kickOffLoginClick", "com.teltavik.fiction.read.story.book.launch.NPKickOffActivity", "", "", "", "void"), 43);
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to createPresenter8, so the presenter is a ProfilePresenter. setupViews and
        // onLoadingChanged rely on this when they cast getPresenter().
        return (BasePresenter) createPresenter8();
    }

    // Routes the login click through the login aspect.
    @AccountCmd(
        level = 1005,
        key = "another_out"
    )
    public final void lul() {
        try {
            // Builds a runtime join point with this activity as both this and target, tied to the
            // static part made in initJoinPoints.
            JoinPoint joinPoint = Factory.makeJP(loginClickPart, this, this);
            LoginAspect aspect = LoginAspect.getInstance();
            Object[] args = new Object[]{this, joinPoint};
            // The closure keeps the activity and join point in its state array. When the aspect
            // proceeds, run passes them to advise.
            ProceedingJoinPoint proceedingJoinPoint = new AroundClosure(args) {
                @Override
                public Object run(Object[] state) {
                    advise((KickOffActivity) this.state[0], (JoinPoint) this.state[1]);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648);
            Annotation annotation = loginCmdAnnotation;
            // The lookup happens lazily on the first call. getDeclaredMethod("lul") needs the
            // method to keep that exact name, or it throws NoSuchMethodException, which the catch
            // rethrows.
            if (annotation == null) {
                annotation = KickOffActivity.class.getDeclaredMethod("lul").getAnnotation(AccountCmd.class);
                loginCmdAnnotation = annotation;
            }
            aspect.checkLogin(proceedingJoinPoint, (AccountCmd) annotation);
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, reaches the click handler unchanged.
            throw rethrow(thrown);
        }
    }

    protected ProfilePresenter createPresenter8() {
        return new ProfilePresenter();
    }

    @Override
    public void setupViews() {
        // Requests no fixed orientation on API 26 (O) and portrait on every other level.
        this.setRequestedOrientation(Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AccountEventReporter.INSTANCE.trackToastShow();
        ImmersionBar bar = ImmersionBar.with((Activity) this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();

        // With no presenter, login verification is skipped.
        ProfilePresenter p = (ProfilePresenter) this.getPresenter();
        if (p != null) {
            p.verifyLogin();
        }

    }

    @Override
    public void initData() {
        final KickOffActivity activity = this;
        // Filters the shared event subject to AppEvent items. Only LOGIN closes this screen, and
        // other events are ignored.
        Observable<AppEvent> events = EventBus.instance.getSubject().ofType(AppEvent.class);
        Disposable disposable = events.subscribe(new Consumer<AppEvent>() {
            public final void accept(AppEvent it) {
                if (it == AppEvent.LOGIN) {
                    activity.finish();
                }

            }
        });
        DisposableExtensionsKt.registerWith(disposable, this);
        LatoBoldTextView loginView = (LatoBoldTextView) this.findViewById(R.id.tv_login);
        if (loginView != null) {
            loginView.setOnClickListener((view) -> {
                AccountEventReporter.INSTANCE.trackToast("click_login");
                // Marks any stored user info as logged out before lul runs, so the login flow
                // starts from a signed-out state. With no user info, the flag step is skipped.
                NPLoginUserInfo info = LoginManager.Companion.getInstance().getUserInfo();
                if (info != null) {
                    info.setLoginStatus(false);
                }
                activity.lul();

            });
        }

        // The got-it text and the close icon both lead to goToHome, so both log the same click_ok
        // event.
        LatoBoldTextView gotItView = (LatoBoldTextView) this.findViewById(R.id.tv_got_it);
        if (gotItView != null) {
            gotItView.setOnClickListener((view) -> {
                activity.goToHome();
            });
        }
        AppCompatImageView outView = (AppCompatImageView) this.findViewById(R.id.iv_close);
        if (outView != null) {
            outView.setOnClickListener((view) -> {
                activity.goToHome();

            });
        }

    }

    private final void goToHome() {
        AccountEventReporter.INSTANCE.trackToast("click_ok");
        Bundle bundle = new Bundle();
        // goToHome does not call finish on this activity itself.
        bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getHomeTabIndex());
        PageNavigator.startHomeActivity((Context) this, bundle);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // When loading is true, the presenter's showError is called with an empty string.
        // Otherwise its loading indicator is dismissed, and with no presenter nothing happens.
        ProfilePresenter p = (ProfilePresenter) this.getPresenter();
        if (p != null && loading) {
            p.showError("");
        } else if (p != null) {
            p.dismissLoading();
        }

    }

    public static final void advise(KickOffActivity activity, JoinPoint joinPoint) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reports each touch to DetectTouchUtils before normal dispatch. The return value comes
        // only from the superclass.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void saveUserInfo(NPLoginUserInfo info) {
        // Defers to the Listener interface's default implementation, as observeProgress and
        // onUserInfoLoaded also do.
        ProfileCallbacks.Listener.super.saveUserInfo(info);
    }

    @Override
    public void observeProgress(boolean show) {
        ProfileCallbacks.Listener.super.observeProgress(show);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kick_off;
    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public void onUserInfoLoaded(NPLoginUserInfo info) {
        ProfileCallbacks.Listener.super.onUserInfoLoaded(info);
    }

    @Override
    public void onBackPressed() {
        // Intentionally do nothing to disable back navigation
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            Intent intent = new Intent(context, KickOffActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the screen start from a non-activity Context, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityWithLog(context, intent);
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public static void startActivityWithLog(Context context, Intent intent) {
            // Logs the call before launching. A null intent is logged but not started, while a
            // null context with a non-null intent fails at startActivity.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");

            if (intent == null) {
                return;
            }

            context.startActivity(intent);
        }
    }

    /** Opens the signed-out notice, for Kotlin callers (they cannot reach Companion.start()). */
    public static final void start(Context context) {
        Companion.start(context);
    }
}
