package feature.taskcenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.discover.adapter.SyncAdapter;
import app.discover.adapter.fko;
import app.discover.adapter.fpw;
import app.discover.adapter.fqc;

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
        synchronized (lock) {
            if (syncAdapter == null) {
                Context applicationContext = getApplicationContext();
                fqc.mvm(applicationContext, "applicationContext");
                syncAdapter = new SyncAdapter(applicationContext, true);
            }
            fko unit = fko.mvm;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        fqc.mvo(intent, "intent");
        SyncAdapter adapter = syncAdapter;
        if (adapter != null) {
            return adapter.getSyncAdapterBinder();
        }
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(fpw defaultConstructorMarker) {
            this();
        }
    }
}
