/*
 * Singleton entry point that picks a strategy once, in its constructor: the binding-based
 * Api26ServiceCompat from API 26 on, and direct startService otherwise. startService is moved onto
 * the main thread through runOnMainThread, while sendIntent is handed to the strategy on the
 * caller's thread.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ServiceCompatManager extends ServiceCompatBase implements ServiceCompatApi {
    public static final Companion Companion;

    private ServiceCompatApi impl;

    private ServiceCompatManager() {
        ServiceCompatApi serviceCompatApi;
        if (ServiceCompatBase.Companion.isOreoOrLater()) {
            serviceCompatApi = new Api26ServiceCompat();
            ServiceCompatBase.Companion.logInfo("Api26Compat");
        } else {
            serviceCompatApi = new DefaultServiceCompat();
        }
        impl = serviceCompatApi;
    }

    @Override
    public void startService(
            @NotNull Context context,
            @NotNull Class<? extends CompatService> cls
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cls, "cls");
        runOnMainThread(new RunnableTask() {
            @Override
            public void run() {
                super.run();
                // Runs on the main thread, possibly after startService has already returned.
                getImpl().startService(context, cls);
            }
        });
    }

    @Override
    public void sendIntent(
            @NotNull Context context,
            @NotNull Intent intent
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // No thread hop here, unlike startService.
        impl.sendIntent(context, intent);
    }

    protected final ServiceCompatApi getImpl() {
        return impl;
    }

    /**
     * Created during class initialization, after ServiceCompatBase's statics are set, so the
     * Companion calls in the constructor already work.
     */
    private static final ServiceCompatManager INSTANCE = new ServiceCompatManager();

    private static final String TAG2 = "vz-ServiceCompatMgr";

    public static final ServiceCompatManager getInstance() {
        return INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final ServiceCompatManager getInstance() {
            return ServiceCompatManager.getInstance();
        }
    }

    static {
        Companion = new Companion(null);
    }
}
