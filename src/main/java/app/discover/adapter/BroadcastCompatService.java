/*
 * Base for services that receive their intents as broadcasts instead of binder calls. On creation,
 * each service registers a receiver for an action made of the package name, a slash and its own
 * class name, which is the action BroadcastServiceCompat sends. The receiver unwraps the intent
 * stored in the service_intent extra and passes it to onGetIntent. Registration is routed through
 * an AspectJ aspect using a join point built once in the static initializer, and the receiver is
 * unregistered in onDestroy.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public abstract class BroadcastCompatService extends CompatServiceBase {
    private static JoinPoint.StaticPart joinPoint;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(
                @NotNull Context context,
                @NotNull Intent intent
        ) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            ServiceCompatBase.Companion.logInfo("Service.onReceive1 " + getClassName());
            Intent serviceIn = intent.getParcelableExtra("service_intent");
            ServiceCompatBase.Companion.logInfo("Service.onReceive2 " + serviceIn + getClassName());
            // A broadcast without the extra is logged and dropped.
            if (serviceIn == null) {
                ServiceCompatBase.Companion.logError("error serviceIn is null + " + serviceIn);
                return;
            }
            // Sets the service's class loader on the nested intent's extras, so Parcelable extras
            // of app classes can be read when onGetIntent unpacks them.
            serviceIn.setExtrasClassLoader(getClassLoader());
            onGetIntent(serviceIn);
        }
    };

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            IntentFilter filter = new IntentFilter();
            // For package p and service class p.Sync the action is p/p.Sync, matching what
            // BroadcastServiceCompat.sendIntentToBroadcast builds.
            String selfAction = PackageNameHelper.INSTANCE.getPackageName(this) + '/' + getClass().getName();
            filter.addAction(selfAction);
            BroadcastReceiver receiver1 = receiver;
            // registerReceiver(receiver1, filter), routed through the register-receiver aspect
            JoinPoint registerCall = Factory.makeJP(joinPoint, this, this, receiver1, filter);
            NPRegisterReceiverAspect aspect = NPRegisterReceiverAspect.aspectOf();
            Object[] closureArgs = {this, this, receiver1, filter, registerCall};
            // Registration goes through the aspect, which ends in registerReceiverInternal.
            aspect.handleRegisterReceiver(new ReceiverRegistrationJob(closureArgs).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            // Any throwable from super.onCreate, the aspect or the registration is rethrown
            // unchanged, checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    // Body of the advised registerReceiver call; invoked through ReceiverRegistrationJob.
    static final Intent registerReceiverInternal(
            BroadcastCompatService self,
            BroadcastCompatService target,
            BroadcastReceiver receiver,
            IntentFilter filter,
            JoinPoint callJoinPoint
    ) {
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from reaching the
        // receiver. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return target.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return target.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        unregisterReceiver(receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Builds the static join point that onCreate hands to the aspect. It runs from the static
     * initializer, so it exists before any instance is created.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory(
                "CompatServiceV2.kt",
                BroadcastCompatService.class);
        joinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "registerReceiver",
                        "com.compat.service.v2.CompatServiceV2",
                        "android.content.BroadcastReceiver:android.content.IntentFilter",
                        "receiver:filter",
                        "",
                        "android.content.Intent"),
                36);
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

    }

    static {
        initJoinPoints();
    }

}
