/*
 * Registers an activity lifecycle tracker and a broadcast receiver on an Application, routing the
 * receiver registration through NPRegisterReceiverAspect with an AspectJ join point and
 * QuitSaveRegisterReceiverClosure. The tracker sets a foreground flag while an AdSplashActivity,
 * or a subclass of it, is resumed and clears it when one stops. When that flag is set and a
 * broadcast carries the expected action, the receiver logs an event with one string extra through
 * the app's event logger. The static initializer builds the join point description before creating
 * the single instance, so register always finds it ready.
 */
package app.discover.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * 注册动态广播，并根据前台状态判断处理
 */
public final class QuitSaveRegistrar {
    private volatile static QuitSaveRegistrar instance;
    /**
     * Describes the registerReceiver call for Factory.makeJP; set only by initJoinPoints.
     */
    private static JoinPoint.StaticPart registerReceiver$joinPoint = null;
    private static final String TAG = QuitSaveRegistrar.class.getSimpleName();
    /**
     * Set on each register call; each call registers another tracker and receiver, and this field
     * keeps only the latest tracker for the receivers to read.
     */
    private ForegroundTracker foregroundTracker;

    private QuitSaveRegistrar() {
    }

    public static final Holder holder;
    static {
        initJoinPoints();
        holder = new Holder((DefaultConstructorMarker) null);

        // Runs inside class initialization, which the JVM performs once, so instance is assigned
        // exactly once here.
        QuitSaveRegistrar created = instance;
        if (created == null) {
            synchronized (holder) {
                created = instance;
                if (created == null) {
                    created = new QuitSaveRegistrar();
                }
            }
        }
        instance = created;
    }



    public final void register(@NotNull final Application application) {
        try {
            Intrinsics.checkNotNullParameter(application, StringDecryptor.decrypt(""));

            // 注册 Application 生命周期监听
            foregroundTracker = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(foregroundTracker);

            // 创建 IntentFilter
            IntentFilter intentFilter = new IntentFilter(StringDecryptor.decrypt(""));

            // 创建 QuitReceiver
            BroadcastReceiver quitReceiver = new QuitReceiver();

            // 通过切面注册广播接收器
            JoinPoint joinPoint = Factory.makeJP(registerReceiver$joinPoint, this, application, quitReceiver, intentFilter);
            NPRegisterReceiverAspect aspect = NPRegisterReceiverAspect.aspectOf();
            Object[] closureState = {this, application, quitReceiver, intentFilter, joinPoint};
            // The aspect receives the closure linked to the join point; if it proceeds,
            // QuitSaveRegisterReceiverClosure.run calls doRegisterReceiver, which does the actual
            // Application.registerReceiver.
            Intent intent = (Intent) aspect.handleRegisterReceiver(
                    new QuitSaveRegisterReceiverClosure(closureState).linkClosureAndJoinPoint(4112));
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, checked ones included, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Describes the join point as a method call to Application.registerReceiver(BroadcastReceiver,
     * IntentFilter) returning Intent.
     */
    private static final void initJoinPoints() {
        Factory factory = new Factory("WKBLauncherQuitSave.kt", QuitSaveRegistrar.class);

        registerReceiver$joinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig(
                        "1",
                        "registerReceiver",
                        "android.app.Application",
                        "android.content.BroadcastReceiver:android.content.IntentFilter",
                        "receiver:filter",
                        "",
                        "android.content.Intent"
                ), 22);
    }

    @NotNull
    public static final QuitSaveRegistrar getInstance() {
        return instance;
    }

    /**
     * Application 生命周期监听
     */
    public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Starts false and changes only for AdSplashActivity instances; other activities resuming
         * or stopping leave it as it is.
         */
        private boolean foreground;

        public ForegroundTracker() {
            Intrinsics.checkNotNullParameter(QuitSaveRegistrar.this, StringDecryptor.decrypt(""));
        }

        public final boolean isForeground() {
            return foreground;
        }


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));

            // isAssignableFrom also accepts subclasses of AdSplashActivity.
            if (AdSplashActivity.class.isAssignableFrom(activity.getClass())){//判断类型
                foreground = true;
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));

            if (AdSplashActivity.class.isAssignableFrom(activity.getClass())){//判断类型
                foreground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        }


    }

    /**
     * 广播接收器
     */
    public final class QuitReceiver extends BroadcastReceiver {
        /**
         * Name of the Intent extra whose string value is sent with the logged event.
         */
        private final String extraKey = StringDecryptor.decrypt("");

        public QuitReceiver() {
            Intrinsics.checkNotNullParameter(QuitSaveRegistrar.this, StringDecryptor.decrypt(""));
        }

        @Override
        public void onReceive(@NotNull Context context, @NotNull Intent intent) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(intent, StringDecryptor.decrypt(""));
            String action = intent.getAction();

            // 判断是否在前台
            ForegroundTracker foregroundTracker = getTracker(QuitSaveRegistrar.this);
            // Events are logged only while the tracker reports foreground and the action matches;
            // a null action never matches, and a missing extra is sent as an empty string.
            boolean isForeground = foregroundTracker != null && foregroundTracker.isForeground();

            if (isForeground && Intrinsics.areEqual(StringDecryptor.decrypt(""), action)) {
                String value = intent.getStringExtra(extraKey);

                Map<String, Object> params = new HashMap<>();
                params.put(StringDecryptor.decrypt(""), value != null ? value : "" );
                AppContextHolder.Companion.getEventLogger().track(StringDecryptor.decrypt(""), params);
            }
        }
    }


    /**
     * Lets the inner receiver read the outer registrar's current tracker.
     */
    public static final ForegroundTracker getTracker(QuitSaveRegistrar registrar){
        return registrar.foregroundTracker;
    }

    static final Intent doRegisterReceiver(QuitSaveRegistrar registrar, Application app, BroadcastReceiver receiver, IntentFilter filter, JoinPoint joinPoint){
        return app.registerReceiver(receiver, filter);
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown as is; the return type only
     * lets callers write throw sneakyThrow(...), and it never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

     /**
      * Accessor object that forwards to the static getInstance and serves as the lock in the
      * static initializer.
      */
     public static final class Holder {
       private Holder() {
       }

       @NotNull
       public final QuitSaveRegistrar getInstance() {
          return QuitSaveRegistrar.getInstance();
       }

        public Holder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
