/*
 * Shared helpers for the service-compat classes. runOnMainThread moves a task onto the main
 * thread, RunnableTask is a no-op base for such tasks, and isOreoOrLater checks the API level.
 * Logging writes to Log only when DEBUG is set; with DEBUG false as here, every logInfo and
 * logError call returns before logging.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class ServiceCompatBase {
    private static String TAG = "vz-BaseServiceCompatMgr";

    private static final boolean DEBUG = false;

    public static final Companion Companion;

    private final boolean isMainThread() {
        // Looper.myLooper is null on a thread without a looper. That compares unequal to the main
        // looper, so such a thread counts as not main.
        return Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * On the main thread the task runs before this returns. From any other thread it is posted and
     * runs later, so callers cannot assume it has already run.
     */
    protected final void runOnMainThread(@NotNull RunnableTask runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static final String getTag() {
        return TAG;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }

    /**
     * The empty run lets anonymous subclasses call super.run() and override only what they need.
     */
    public static class RunnableTask implements Runnable {
        @Override
        public void run() {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * True from API 26 on, where background service starts are restricted.
         */
        public final boolean isOreoOrLater() {
            return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
        }

        public final void logInfo(@NotNull String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            if (!ServiceCompatBase.isDebug()) {
                return;
            }
            Log.i(ServiceCompatBase.getTag(), msg);
        }

        /**
         * The two-argument forms log under the caller's tag; the one-argument forms use TAG.
         */
        public final void logInfo(
                @NotNull String tg,
                @NotNull String msg
        ) {
            Intrinsics.checkNotNullParameter(tg, "tg");
            Intrinsics.checkNotNullParameter(msg, "msg");
            if (!ServiceCompatBase.isDebug()) {
                return;
            }
            Log.i(tg, msg);
        }

        public final void logError(@NotNull String msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            if (!ServiceCompatBase.isDebug()) {
                return;
            }
            Log.e(ServiceCompatBase.getTag(), msg);
        }

        public final void logError(
                @NotNull String tg,
                @NotNull String msg
        ) {
            Intrinsics.checkNotNullParameter(tg, "tg");
            Intrinsics.checkNotNullParameter(msg, "msg");
            if (!ServiceCompatBase.isDebug()) {
                return;
            }
            Log.e(tg, msg);
        }

    }

    static {
        Companion = new Companion(null);
    }
}
