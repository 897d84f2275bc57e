/*
 * Keeps one SyncAdapter in a static field, shared by every instance of this service and built from
 * the application context rather than from the service itself; bound clients receive that
 * adapter's binder.
 */
package feature.taskcenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.discover.adapter.SyncAdapter;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Service that creates the sync adapter once and hands out its binder.
 */
public final class SyncService extends Service {
    public static final Companion companion = new Companion(null);
    private static final Object lock = new Object();
    private static SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // The lock stops two services created at the same moment from each building an adapter;
        // later creations reuse the stored one.
        synchronized (lock) {
            if (syncAdapter == null) {
                Context applicationContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                syncAdapter = new SyncAdapter(applicationContext, true);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        SyncAdapter adapter = syncAdapter;
        if (adapter != null) {
            return adapter.getSyncAdapterBinder();
        }
        // Null is returned only when no adapter has been created yet.
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
