/*
 * Service base that routes every incoming intent to onGetIntent. Intents arrive either through
 * startService via onStartCommand, or from a bound client calling handleIntent on the binder
 * returned by onBind. Subclasses override onGetIntent to act on intents and getStartCommandResult
 * to choose the restart mode.
 */
package app.discover.adapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CompatServiceBase extends Service {
    /**
     * Created on the first getBinder call and reused, so every bind receives the same Stub.
     */
    private CompatAidlService.Stub binder;
    @NotNull
    private final String className = this.getClass().getName();

    @NotNull
    protected final String getClassName() {
        return className;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceCompatBase.Companion.logInfo("Service.onCreate " + className);
    }

    @Override
    public @Nullable
    IBinder onBind(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        ServiceCompatBase.Companion.logInfo("Service.onBind " + className);
        return getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceCompatBase.Companion.logInfo("Service.onDestroy " + className);
    }

    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public int onStartCommand(
            @Nullable Intent intent,
            int flags,
            int startId
    ) {
        ServiceCompatBase.Companion.logInfo(className
                + " : Service.onStartCommand " + intent);
        super.onStartCommand(intent, flags, startId);
        // The start intent may be null when the system restarts a sticky service, so onGetIntent
        // must accept null.
        onGetIntent(intent);
        return getStartCommandResult(intent);
    }


    /**
     * The default only logs; subclasses override it to handle the intent.
     */
    public void onGetIntent(@Nullable Intent intent) {
        ServiceCompatBase.Companion.logInfo(className + " : Service.onGetIntent " + intent);
    }

    @NotNull
    protected final CompatAidlService.Stub getBinder() {
        if (binder == null) {
            binder = new CompatAidlService.Stub() {
                @Override
                public void handleIntent(@NotNull Intent intent) throws RemoteException {
                    Intrinsics.checkNotNullParameter(intent, "intent");
                    onGetIntent(intent);
                }
            };
        }
        CompatAidlService.Stub stub = binder;
        if (stub == null) {
            Intrinsics.throwNpe();
        }
        //noinspection ConstantConditions

        return stub;
    }

    /**
     * 0 is Service.START_STICKY_COMPATIBILITY; subclasses may return a different mode per intent.
     */
    public int getStartCommandResult(@Nullable Intent intent) {
        return 0;
    }
}
