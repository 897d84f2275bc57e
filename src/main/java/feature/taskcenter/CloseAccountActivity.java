package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.view.widget.NPCloseAccountDialog;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import app.discover.adapter.AccountEventReporter;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import kotlin.jvm.functions.Function1;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.LoginManager;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.NetworkCheckAspect;
import org.aspectj.lang.ProceedingJoinPoint;
import app.discover.adapter.ProfileCallbacks;
import app.discover.adapter.ProfilePresenter;
import kotlin.Unit;

/**
 * Activity для закрытия аккаунта
 * Используем companion object с методом launch для запуска через startActivity
 */
public final class CloseAccountActivity extends BaseMvpActivity implements ProfileCallbacks.Callback {
    
    private static boolean agreementChecked;
    
    /**
     * Коллбек, который будет вызван после закрытия аккаунта
     * Параметр: true - аккаунт закрыт, false - закрытие отменено
     */
    private static Function1<? super Boolean, Unit> closeCallback;

    /** Объект-сопутствующий класс с методом запуска активити */
    public static final Companion Companion;

    static {
        initJoinPoints();
        Companion = new Companion();
    }

    @Override
    public boolean shouldShowTopDivider() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_np_close_account;
    }

    protected ProfilePresenter initViews() {
        return new ProfilePresenter();
    }

    @Override
    public void setupViews() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        AccountEventReporter reporter = AccountEventReporter.INSTANCE;
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        AccountEventReporter.trackAccountClose$default(reporter, "show", userInfo != null ? userInfo.getPlatform() : null, null, 4, null);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void onUserInfoLoaded(NPLoginUserInfo userInfo) {
        ProfileCallbacks.Callback.super.onUserInfoLoaded(userInfo);
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        // ProfilePresenter.refresh closes the account and reports the outcome here.
        onCloseAccountResult(isLoggedIn);
    }

    @Override
    public void saveUserInfo(NPLoginUserInfo userInfo) {
        ProfileCallbacks.Callback.super.saveUserInfo(userInfo);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void initData() {
        agreementChecked = false;
        FrameLayout checkBoxContainer = (FrameLayout) findViewById(R.id.fl_cb);
        if (checkBoxContainer != null) {
            checkBoxContainer.setOnClickListener(view -> toggleCheckBox(this, view));
        }
        AppCompatCheckBox checkBox = (AppCompatCheckBox) findViewById(R.id.cb_close_account);
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener((compoundButton, z) -> onCheckChanged(this, compoundButton, z));
        }
        LatoBoldTextView closeButton = (LatoBoldTextView) findViewById(R.id.tv_close_account);
        if (closeButton != null) {
            closeButton.setOnClickListener(view -> onCloseClick(this, view));
        }
    }

    private static final void toggleCheckBox(CloseAccountActivity activity, View it) {
        AppCompatCheckBox checkBox = (AppCompatCheckBox) activity.findViewById(R.id.cb_close_account);
        boolean isChecked = checkBox == null ? false : checkBox.isChecked();
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.cb_close_account);
        if (appCompatCheckBox != null) {
            appCompatCheckBox.setChecked(!isChecked);
        }
    }

    private static final void onCheckChanged(CloseAccountActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.updateCloseButtonState(isChecked);
    }

    private static final void onCloseClick(CloseAccountActivity activity, View it) {
        if (agreementChecked) {
            AccountEventReporter reporter = AccountEventReporter.INSTANCE;
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            reporter.trackAccountClose("click", userInfo != null ? userInfo.getPlatform() : null, "close_my_account");

            // Выполняем закрытие аккаунта в отдельном методе
            activity.closeAccount();
        }
    }
    
    /**
     * Метод закрытия аккаунта с проверкой сетевого соединения
     * Использует аспект NetworkCheckAspect для проверки сети
     */
    private final void closeAccount() {
        JoinPoint joinPoint = Factory.makeJP(joinPointStatic, this, this);
        NetworkCheckAspect aspect = NetworkCheckAspect.getInstance();
        aroundCloseAccount(this, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private final void updateCloseButtonState(boolean checked) {
        AccountEventReporter reporter = AccountEventReporter.INSTANCE;
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        reporter.trackAccountClose("click", userInfo != null ? userInfo.getPlatform() : null, checked ? "check" : "unCheck");
        agreementChecked = checked;
        if (checked) {
            LatoBoldTextView textView = (LatoBoldTextView) findViewById(R.id.tv_close_account);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            LatoBoldTextView textView1 = (LatoBoldTextView) findViewById(R.id.tv_close_account);
            if (textView1 != null) {
                textView1.setBackgroundResource(R.drawable.shape_solid_round_blue_30);
            }
            LatoBoldTextView textView2 = (LatoBoldTextView) findViewById(R.id.tv_close_account);
            if (textView2 != null) {
                textView2.setAlpha(1.0f);
            }
        } else {
            LatoBoldTextView textView = (LatoBoldTextView) findViewById(R.id.tv_close_account);
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#5680FA"));
            }
            LatoBoldTextView textView1 = (LatoBoldTextView) findViewById(R.id.tv_close_account);
            if (textView1 != null) {
                textView1.setBackgroundResource(R.drawable.shape_solid_round_e7edff_30);
            }
            LatoBoldTextView textView2 = (LatoBoldTextView) findViewById(R.id.tv_close_account);
            if (textView2 != null) {
                textView2.setAlpha(0.6f);
            }
        }
        LatoBoldTextView closeButton = (LatoBoldTextView) findViewById(R.id.tv_close_account);
        if (closeButton != null) {
            closeButton.setEnabled(checked);
        }
    }

    @Override
    public void onDestroy() {
        if (isFinishing()) {
            closeCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AccountEventReporter reporter = AccountEventReporter.INSTANCE;
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        AccountEventReporter.trackAccountClose$default(reporter, "back", userInfo != null ? userInfo.getPlatform() : null, null, 4, null);

        Function1<? super Boolean, Unit> callback = closeCallback;
        if (callback != null) {
            callback.invoke(false);
        }
    }

    @Override
    public void onHomeClick() {
        AccountEventReporter reporter = AccountEventReporter.INSTANCE;
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        AccountEventReporter.trackAccountClose$default(reporter, "back", userInfo != null ? userInfo.getPlatform() : null, null, 4, null);

        Function1<? super Boolean, Unit> callback = closeCallback;
        if (callback != null) {
            callback.invoke(false);
        }
        super.onHomeClick();
    }

    /**
     * Обработка результата закрытия аккаунта
     * @param success - результат операции закрытия
     */
    @Override
    public void onCloseAccountResult(boolean success) {
        if (success) {
            AccountEventReporter reporter = AccountEventReporter.INSTANCE;
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            AccountEventReporter.trackAccountClose$default(reporter, "success", userInfo != null ? userInfo.getPlatform() : null, null, 4, null);

            // Показываем диалог успешного закрытия и добавляем слушатель
            NPCloseAccountDialog.Companion dialogCompanion = NPCloseAccountDialog.Companion;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            dialogCompanion.show2(supportFragmentManager, (NPCloseAccountDialog.DismissListener) new NPCloseAccountDialog.DismissListener() {
                @Override
                public void onDismissed() {
                    Function1<? super Boolean, Unit> callback = CloseAccountActivity.getCloseCallback();
                    if (callback != null) {
                        callback.invoke(true);
                    }
                    CloseAccountActivity.this.closeActivity();
                }
            });
        } else {
            // При ошибке показываем уведомления об ошибке
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.root_close_account);
            if (constraintLayout != null) {
                MessageToaster toaster = MessageToaster.INSTANCE;
                View view = (View) constraintLayout;
                String message = getString(R.string.np_trd_close_account_failed);
                toaster.showSnackbar(view, message, DensityUtils.INSTANCE.dp2px(this, 60.0f), false, false, "", null);
            }
        }
        KeyValueStore.Companion.getDefault().put("SET_PROFILE", false);
        ProfilePresenter presenter = (ProfilePresenter) getPresenter();
        if (presenter != null) {
            presenter.dismissLoading();
        }
    }

    /**
     * Companion с методом запуска активити
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Launches CloseAccountActivity if user is logged in
         * @param context Context for starting activity
         * @param callback Callback to be called after account closure (true if closed, false if canceled)
         * @return true if activity launch was attempted, false if user is not logged in or context is null
         */
        public final boolean launch(Context context, Function1<? super Boolean, Unit> callback) {
            boolean isLoggedIn = LoginManager.Companion.getInstance().isLoggedIn();
            
            if (isLoggedIn && context != null) {
                // Store callback in the static field
                setCloseCallback(callback);
                
                // Create and launch the activity
                Intent intent = new Intent(context, CloseAccountActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityLogged(context, intent);
                
                // Remove any transition animations
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(0, 0);
                }
                
                return true;
            }
            
            return false;
        }

        /** Логирует вызов и запускает активити, если intent задан */
        public static void startActivityLogged(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
    
    public static final Function1<? super Boolean, Unit> getCloseCallback() {
        return closeCallback;
    }

    public static final void setCloseCallback(Function1<? super Boolean, Unit> callback) {
        closeCallback = callback;
    }

    /** JoinPoint для аспекта проверки сети при закрытии аккаунта */
    private static JoinPoint.StaticPart joinPointStatic;

    private static void initJoinPoints() {
        Factory factory = new Factory("NPCloseAccountActivity.kt", CloseAccountActivity.class);
        joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("12", "handleCloseAccount", "com.teltavik.fiction.read.story.book.naccount.view.NPCloseAccountActivity", "", "", "", "void"), 172);
    }

    /**
     * View presenter
     */
    @Override
    public BasePresenter createPresenter() {
        return initViews();
    }

    /**
     * Проверяет сеть: при её наличии выполняет закрытие аккаунта,
     * иначе показывает сообщение об ошибке сети
     */
    private static final Object aroundCloseAccount(CloseAccountActivity activity, JoinPoint jp, NetworkCheckAspect networkCheckAspect, ProceedingJoinPoint pjp) {
        if (DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.Companion.getApp())) {
            executeCloseAccount(activity, jp);
            return null;
        }
        
        MessageToaster toaster = MessageToaster.INSTANCE;
        Context context = (Context) AppContextHolder.Companion.getApp();
        String message = AppContextHolder.Companion.getApp().getString(R.string.readict_network_error);
        toaster.showToast(context, message);
        return Unit.INSTANCE;
    }
    
    /**
     * Выполнение запроса на закрытие аккаунта
     */
    private static final void executeCloseAccount(CloseAccountActivity activity, JoinPoint jp) {
        ProfilePresenter presenter = (ProfilePresenter) activity.getPresenter();
        if (presenter != null) {
            presenter.showError("");
        }
        
        ProfilePresenter presenter2 = (ProfilePresenter) activity.getPresenter();
        if (presenter2 != null) {
            presenter2.refresh();
        }
    }
}
