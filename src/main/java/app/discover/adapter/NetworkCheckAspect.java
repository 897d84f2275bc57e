/*
 * Around advice that lets the intercepted call run only when the device reports an available
 * network. Otherwise it shows the readict_network_error toast and returns Unit.INSTANCE in place
 * of the method's result. getInstance and Companion.create each return a new object, so no state
 * is shared between calls.
 */
package app.discover.adapter;

import android.content.Context;

import com.teltavik.fiction.read.story.book.naccount.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.ProceedingJoinPoint;

public final  class NetworkCheckAspect {
    public static final Companion Companion = new Companion();

    public NetworkCheckAspect() {
    }

    public static final NetworkCheckAspect getInstance() {
        return Companion.create();
    }

    public static final class Companion {

        private Companion() {
        }

        public final NetworkCheckAspect create() {
            return new NetworkCheckAspect();
        }
    }

    public final Object aroundNetworkCheck(ProceedingJoinPoint joinPoint) throws Throwable {
        Intrinsics.checkNotNullParameter(joinPoint, "joinPoint");
        // Availability is checked again on every intercepted call, using the application context.
        boolean isNetworkAvailable = DeviceUtils.INSTANCE.isNetworkAvailable((Context) AppContextHolder.Companion.getApp());
        if (isNetworkAvailable) {
            return joinPoint.proceed();
        } else {
            MessageToaster toaster = MessageToaster.INSTANCE;
            Context context = (Context) AppContextHolder.Companion.getApp();
            String message = AppContextHolder.Companion.getApp().getString(R.string.readict_network_error);
            Intrinsics.checkNotNullExpressionValue(message, "wwkk.app().getString(R.s…ng.readict_network_error)");
            toaster.showToast(context, message);

            // On this path the intercepted method body never runs, and its caller receives
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }
    }
}
