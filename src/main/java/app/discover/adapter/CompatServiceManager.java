/*
 * Provides one process-wide launcher that picks a platform-specific CompatServiceLauncher once, at
 * class initialization, and forwards each sendIntent call to it. Both overloads null-check their
 * arguments at once, then hand a RunnableTask to runOnMainThread from ServiceCompatBase, and the
 * delegate is called inside that task's run after super.run(). getInstance, getSharedInstance and
 * Companion.getInstance all return the same eagerly built instance.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CompatServiceManager extends ServiceCompatBase implements CompatServiceLauncher {
    public static final Companion Companion = new Companion(null);

    private static final String TAG3 = "vz-ServiceCompatMgr";
    private final CompatServiceLauncher delegate;
    /**
     * Built during static initialization, so the API-level check in the constructor runs once per
     * class load and every caller shares the same delegate.
     */
    private static final CompatServiceManager instance = new CompatServiceManager();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final CompatServiceManager getInstance() {
            return CompatServiceManager.getInstance();
        }
    }

    /**
     * BroadcastServiceCompat is chosen from API 26 on, otherwise DefaultCompatService. The
     * delegate is final and never changes afterwards.
     */
    private CompatServiceManager() {
        CompatServiceLauncher compat;
        if (ServiceCompatBase.Companion.isOreoOrLater()) {
            compat = new BroadcastServiceCompat();
            ServiceCompatBase.Companion.logInfo("Api26Compat");
        } else {
            compat = new DefaultCompatService();
        }
        this.delegate = compat;
    }

    public static final CompatServiceManager getInstance() {
        return instance;
    }

    @Override // app.discover.adapter.CompatServiceLauncher
    public void sendIntent(Context context, Class<? extends BroadcastCompatService> cls) {
        // Checks run before the task is queued, so a null argument throws on the caller's thread
        // instead of inside the task.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cls, "cls");
        runOnMainThread(new ServiceCompatBase.RunnableTask() {
            @Override
            public void run() {
                super.run();
                CompatServiceManager.this.getDelegate().sendIntent(context, cls);
            }
        });
    }

    @Override // app.discover.adapter.CompatServiceLauncher
    public void sendIntent(Context context, Class<? extends BroadcastCompatService> cls, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cls, "cls");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The intent is captured by the task as passed, so changes the caller makes to it before
        // the task runs are seen by the delegate.
        runOnMainThread(new ServiceCompatBase.RunnableTask() {
            @Override
            public void run() {
                super.run();
                CompatServiceManager.this.getDelegate().sendIntent(context, cls, intent);
            }
        });
    }

    public static final CompatServiceManager getSharedInstance() {
        return instance;
    }

    protected final CompatServiceLauncher getDelegate() {
        return this.delegate;
    }
}
