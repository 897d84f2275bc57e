/*
 * Listens for a network-change broadcast and, while an active network is available, logs the
 * intent's action and the result of a separate connectivity check. Companion.register builds a new
 * receiver and a one-action filter. It then hands the registerReceiver call, bundled with its
 * arguments and join point, to an aspect, and registerReceiverBody holds the plain
 * Context.registerReceiver call. The join point is built once in the companion's static
 * initializer, before register can use it.
 */
package feature.taskcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.OnlineWorkRunner;
import app.discover.adapter.ReceiverRegisterTask;
import app.discover.adapter.StringDecryptor;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public static final Companion companion = new Companion(null);

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Both parameters are null-checked before the try block, so a null here throws instead of
        // being caught below.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(intent, StringDecryptor.decrypt(""));
        try {
            Object systemService = context.getSystemService(StringDecryptor.decrypt(""));
            if (systemService != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // No active network, or one reported as unavailable, ends the handler quietly with
                // nothing logged.
                if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                    return;
                }
                AppContextHolder.AppContextHolder.log(Intrinsics.stringPlus(StringDecryptor.decrypt(""), intent.getAction()));
                // Connectivity is checked again through OnlineWorkRunner's checker, and the result
                // is only logged, not acted on.
                boolean isConnected = OnlineWorkRunner.connectivityCheck.isConnected(context);
                AppContextHolder.AppContextHolder.log(Intrinsics.stringPlus(StringDecryptor.decrypt(""), Boolean.valueOf(isConnected)));
                return;
            }
            // A missing connectivity service becomes a NullPointerException, which the catch below
            // prints like any other failure.
            throw new NullPointerException(StringDecryptor.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
        // Join point of the woven Context.registerReceiver call
        private static JoinPoint.StaticPart registerPoint = null;

        static {
            initJoinPoints();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private static void initJoinPoints() {
            Factory factory;
            // Records the call site as a registerReceiver method call on Context that takes a
            // receiver and an intent filter.
            registerPoint = (factory = new Factory("WKBaseNetworkConnectChangedReceiver.kt", Companion.class))
                    .makeSJP("method-call",
                    factory.makeMethodSig("401", "registerReceiver", "android.content.Context",
                    "android.content.BroadcastReceiver:android.content.IntentFilter", "arg0:arg1", "",
                    "android.content.Intent"), 44);
        }

        public final void register(Context context) {
            try {
                Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
                // Each call creates and registers a new receiver instance, so calling register
                // twice leaves two receivers listening.
                NetworkChangeReceiver receiver = new NetworkChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(StringDecryptor.decrypt(""));
                try {
                    // The registration result is kept only in a local; the success log runs after
                    // the aspect returns, and an Exception from either is printed, not thrown.
                    Intent intentReceiver = (Intent) NPRegisterReceiverAspect.aspectOf().handleRegisterReceiver(new ReceiverRegisterTask(new Object[]{this, context, receiver, filter, Factory.makeJP(registerPoint, this, context, receiver, filter)}).linkClosureAndJoinPoint(4112));
                    AppContextHolder.AppContextHolder.log(StringDecryptor.decrypt(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable thrown) {
                // Any other Throwable from the outer block, such as a failed null check on the
                // context, is rethrown unchanged.
                throw sneakyThrow(thrown);
            }
        }

        // The actual registration, run by the aspect through the closure
        public static final Intent registerReceiverBody(Companion companion, Context context, BroadcastReceiver receiver,
                IntentFilter filter, JoinPoint joinPoint) {
            return context.registerReceiver(receiver, filter);
        }

        /**
         * Casting to the type parameter lets a checked Throwable escape without a throws clause;
         * the RuntimeException return type lets callers write throw.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
