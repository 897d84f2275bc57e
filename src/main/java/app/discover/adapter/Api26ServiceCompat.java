/*
 * Starts services and feeds them intents on API 26 and later by binding to them instead of calling
 * startService. Each service component gets one RemoteConnection, kept in a map keyed by
 * ComponentName. An intent for a component with a live service reference goes straight to
 * handleIntent over the CompatAidlService interface; otherwise it is queued on the connection and
 * a bind is requested. When the platform reports the connection, handleConnected drains the queue
 * into the service. A disconnect or binding death only clears the service reference, so the
 * connection and its queue stay in the map for the next bind.
 */
package app.discover.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Api26ServiceCompat extends AbstractServiceCompat {

    public static final Companion Companion;

    /**
     * One entry per service component. Entries are added on first start and are not removed here,
     * so later calls reuse the same connection and queue.
     */
    private final ConcurrentHashMap<ComponentName, RemoteConnection> connections = new ConcurrentHashMap<>();
    private final NoopServiceConnection defaultConnection = new NoopServiceConnection();

    /**
     * Called from RemoteConnection.onServiceConnected after the service field is set. It stores
     * the connection again under the name the platform reports, then polls the queue until it is
     * empty. An intent whose delivery throws RemoteException is logged, and the loop moves on to
     * the next one.
     */
    private void handleConnected(ComponentName componentName, RemoteConnection connection) {
        ServiceCompatBase.Companion.logInfo(TAG, "serviceConnection.onServiceConnected.begin");
        putConnection(componentName, connection);
        CompatAidlService service = connection.getService();
        while (true) {
            Intent intent = connection.getPendingIntents().poll();
            if (intent == null) {
                break;
            }
            if (service != null) {
                try {
                    service.handleIntent(intent);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    ServiceCompatBase.Companion.logError(TAG, "error lost intent " + intent);
                }
            }
        }
        ServiceCompatBase.Companion.logInfo(TAG, "serviceConnection.onServiceConnected.end");
    }

    private void handleDisconnected(ComponentName componentName) {
        ServiceCompatBase.Companion.logInfo(TAG, "serviceConnection.onServiceDisconnected");
        clearConnection(componentName);
    }

    /**
     * The branch depends on whether the stored connection holds a service. If connected, any
     * intent is delivered at once. If not connected (no entry yet, or one cleared by a
     * disconnect), the connection is created and stored if missing, the intent is queued, and
     * bindService is called. The bind uses that same intent, or a bare intent naming only the
     * component when there is nothing to deliver. BIND_AUTO_CREATE makes the platform create the
     * service if it is not running.
     */
    private void startCompatService(
            @NotNull Context context,
            @NotNull Class<? extends CompatService> cls,
            @Nullable Intent intent
    ) {
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
        ComponentName componentName = new ComponentName(appContext, cls);
        RemoteConnection holder = getConnection(componentName);
        if ((holder != null ? holder.getService() : null) != null) {
            ServiceCompatBase.Companion.logInfo(TAG, "startCompatService failed Service has started");
            //service connected send intent
            if (intent != null) {
                try {
                    CompatAidlService service = holder.getService();
                    if (service == null) {
                        Intrinsics.throwNpe();
                    }
                    service.handleIntent(intent);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // Dropping the dead reference makes the recursive call take the bind branch.
                    // This intent is then queued and delivered from handleConnected once the
                    // service reconnects.
                    holder.setService(null);
                    startCompatService(context, cls, intent);
                }
            }
        } else {
            ServiceCompatBase.Companion.logInfo(TAG, "startCompatService to bind service");
            //bind service
            RemoteConnection remote = holder;
            if (holder == null) {
                remote = new RemoteConnection();
                // Stored before bindService, so a second call made before the connection arrives
                // finds this entry and queues onto the same holder instead of creating another.
                putConnection(componentName, remote);
            }
            Intent result;
            if (intent == null) {
                result = new Intent();
                result.setComponent(componentName);
            } else {
                // The intent both waits in the queue and serves as the bind intent. Its component
                // selects the service.
                remote.enqueueIntent(intent);
                result = intent;
            }
            appContext.bindService(
                    result,
                    remote,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void startService(
            @NotNull Context context,
            @NotNull Class<? extends CompatService> cls
    ) {
        startCompatService(context, cls, null);
    }

    /**
     * Hands the intent to the service that its component names, as startCompatService does: straight
     * to handleIntent once connected, else queued and bound.
     */
    @Override
    public void sendIntent(
            @NotNull Context context,
            @NotNull Intent intent
    ) {
        try {
            // The target class is loaded from the intent's component class name, so the intent
            // must name its component. If that class cannot be loaded, the stack trace is printed
            // and the intent is not delivered.
            startCompatService(context, (Class<? extends CompatService>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null name is logged and ignored, leaving the map unchanged.
     */
    private void putConnection(@Nullable ComponentName componentName, RemoteConnection connection) {
        if (componentName == null) {
            ServiceCompatBase.Companion.logError(TAG, "error putRemote name is null");
            return;
        }
        connections.put(componentName, connection);
    }

    /**
     * Keeps the entry and its pending queue and only nulls the service reference, so the next
     * start takes the bind branch.
     */
    private void clearConnection(ComponentName componentName) {
        RemoteConnection remote = getConnection(componentName);
        if (remote != null) {
            remote.setService(null);
        }
    }

    /**
     * The null check is needed because ConcurrentHashMap.get throws on a null key.
     */
    private RemoteConnection getConnection(@Nullable ComponentName componentName) {
        RemoteConnection remote;
        if (componentName == null) {
            remote = null;
        } else {
            remote = connections.get(componentName);
        }
        return remote;
    }

    private static String TAG = "vz-Api26Compat";

    /**
     * ServiceConnection that holds one component's live service reference and the intents waiting
     * for the connection. The queue is a ConcurrentLinkedQueue, so adding and polling from
     * different threads does not need extra locking.
     */
    public final class RemoteConnection implements android.content.ServiceConnection {

        private CompatAidlService service;
        private final ConcurrentLinkedQueue<Intent> pendingIntents = new ConcurrentLinkedQueue<>();

        @Nullable
        public final CompatAidlService getService() {
            return service;
        }

        public final void setService(@Nullable CompatAidlService service) {
            this.service = service;
        }

        @NotNull
        public final ConcurrentLinkedQueue<Intent> getPendingIntents() {
            return pendingIntents;
        }

        @Override
        public void onServiceConnected(
                @NotNull ComponentName name,
                @NotNull IBinder binder
        ) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(binder, "service");
            // asInterface returns the service's own Stub when the binder lives in this process,
            // and a Proxy2 that marshals each call otherwise.
            service = CompatAidlService.Stub.asInterface(binder);
            Api26ServiceCompat.this.handleConnected(name, this);
        }

        @Override
        public void onServiceDisconnected(@NotNull ComponentName name) {
            Intrinsics.checkNotNullParameter(name, "name");
            service = null;
            Api26ServiceCompat.this.handleDisconnected(name);
        }

        /**
         * A dead binding is handled like a disconnect, so the next start goes through the bind
         * branch again.
         */
        @Override
        public void onBindingDied(@NotNull ComponentName name) {
            Intrinsics.checkNotNullParameter(name, "name");
            service = null;
            Api26ServiceCompat.this.handleDisconnected(name);
        }

        public final void enqueueIntent(
                @NotNull Intent intent
        ) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            pendingIntents.add(intent);
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

    }

    static {
        Companion = new Companion(null);
    }
}
