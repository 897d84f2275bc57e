package feature.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gardavio.android.armada.impl.PostPgObserver;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.dorvitec.business.R;

import java.util.concurrent.TimeUnit;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseLaunchActivity;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class ExitProgressActivity extends BaseLaunchActivity {
    public static final Launcher LAUNCHER = new Launcher();
    private Disposable timerDisposable;
    private PostPgObserver pgObserver;
    private long startTimeMillis;
    private long remainingMillis;
    private boolean hasStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        }
        setContentView(R.layout.wkbase_activity_exit_progress);
        startTimeMillis = AppContextHolder.Companion.getInstance().getExitPageController().getDisplayDuration();
        remainingMillis = startTimeMillis;
        Fragment fragment = AppContextHolder.Companion.getInstance().getExitPageController().getContentFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
        }
        pgObserver = new PostPgObserver((AppCompatActivity) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AppContextHolder.Companion.getInstance().getExitPageController().isRunning()) {
            AppContextHolder.Companion.getInstance().getExitPageController().setFailureListener(null);
            AppContextHolder.Companion.getInstance().getExitPageController().setFailureCallback(null);
            AppContextHolder.Companion.getInstance().getExitPageController().clearTasks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //启动定时器
        isLauncherActivity();
        // 首次进入执行
        if (!hasStarted) {
            AppContextHolder.Companion.getInstance().getExitPageController().requestLoad();
            hasStarted = true;
        }
    }

    private void isLauncherActivity() {
        timerDisposable = Observable
                .interval(100L, TimeUnit.MILLISECONDS)
                .take(remainingMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .subscribe(
                        (Long passedTime) -> {
                            remainingMillis = startTimeMillis - (passedTime * 100);
                        },
                        (Throwable exception) -> {
                            exception.printStackTrace();
                        },
                        () -> {
                            //定时器结束，关闭页面
                            finish();
                        }
                );
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = null;
    }

    @Override
    public void onBackPressed() {
        if (pgObserver.isBackAllowed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("", ev);
        return super.dispatchTouchEvent(ev);
    }

    public final static class Launcher {
        private Launcher() {
        }

        public final void start(Context context) {
            Intent intent = new Intent(context, ExitProgressActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(context, intent);
        }

        public static void safeStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
