/*
 * Delivers intents to BroadcastCompatService subclasses by broadcast, while a binding keeps each
 * target service alive. A ConnectionHolder per component tracks whether a binder is present and
 * queues intents that arrive before it is. Once bound, each intent is wrapped in the
 * service_intent extra of a broadcast limited to this app's package; the broadcast's action is the
 * package name, a slash and the service class name. Connection callbacks set or clear the binder
 * and drain the queue on connect. Holders stay in the map across disconnects, so a later send
 * rebinds with the same queue.
 */
package app.discover.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BroadcastServiceCompat implements CompatServiceLauncher {
    public static final Companion Companion;

    /**
     * Entries are created on first use and kept. A holder with a null binder means the service is
     * not bound.
     */
    private final ConcurrentHashMap<ComponentName, ConnectionHolder> connections = new ConcurrentHashMap<>();

    /**
     * Runs after onServiceConnected sets the binder. Each queued intent is broadcast in queue
     * order using the holder's application context. The binder only serves as a bound flag and is
     * never called.
     */
    private void handleConnected(ComponentName componentName, ConnectionHolder holder) {
        ServiceCompatBase.Companion.logInfo(TAG, "serviceConnection.onServiceConnected.begin");
        putConnection(componentName, holder);
        while (true) {
            Intent pollIntent = holder.getPendingIntents().poll();
            if (pollIntent == null) {
                break;
            }
            sendIntentToBroadcast(holder.getAppContext(), componentName, pollIntent);
        }
        ServiceCompatBase.Companion.logInfo(TAG, "serviceConnection.onServiceConnected.end");
    }

    private void handleDisconnected(ComponentName componentName) {
        ServiceCompatBase.Companion.logInfo(TAG, "serviceConnection.onServiceDisconnected");
        clearConnection(componentName);
    }

    /**
     * If bound, the intent is broadcast now. Otherwise the holder is created and stored if
     * missing, the intent is queued, and bindService is called with that intent, or with a bare
     * intent naming the component when there is nothing to deliver. A repeat call before the
     * connection arrives finds the stored holder, queues onto it and requests another bind.
     */
    private void startCompatService(
            @NotNull Context context,
            @NotNull Class<? extends BroadcastCompatService> cls,
            @Nullable Intent intent
    ) {
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
        ComponentName componentName = new ComponentName(appContext, cls);
        ConnectionHolder holder = getConnection(componentName);
        if (holder != null && holder.isBound()) {
            ServiceCompatBase.Companion.logInfo(TAG, "startCompatService failed Service has started " + intent);
            if (intent != null) {
                sendIntentToBroadcast(appContext, componentName, intent);
            }
        } else {
            ServiceCompatBase.Companion.logInfo(TAG, "startCompatService to bind service");
            ConnectionHolder connectionHolder = holder;
            if (holder == null) {
                connectionHolder = new ConnectionHolder(appContext);
                putConnection(componentName, connectionHolder);
            }
            Intent bindIntent;
            if (intent == null) {
                bindIntent = new Intent();
                bindIntent.setComponent(componentName);
            } else {
                connectionHolder.enqueueIntent(intent);
                bindIntent = intent;
            }
            appContext.bindService(bindIntent, connectionHolder, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void sendIntent(
            @NotNull Context context,
            @NotNull Class<? extends BroadcastCompatService> cls
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cls, "cls");
        // Only starts and binds the service; nothing is queued or broadcast.
        startCompatService(context, cls, null);
    }

    @Override
    public void sendIntent(
            @NotNull Context context,
            @NotNull Class<? extends BroadcastCompatService> cls,
            @NotNull Intent intent
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cls, "cls");
        Intrinsics.checkNotNullParameter(intent, "intent");
        Context appContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
        ComponentName componentName = intent.getComponent();
        // The intent must name cls as its component, because the component is the map key used
        // later. For cls p.Sync, an intent for p.Other fails this check and is logged and dropped.
        if (componentName != null && Intrinsics.areEqual(cls.getName(), componentName.getClassName())) {
            sendIntentInternal(appContext, cls, intent);
        } else {
            ServiceCompatBase.Companion.logError(TAG, "sendIntentToCompatService failed: " + componentName + ", " + cls);
        }
    }

    private void sendIntentToBroadcast(Context context, ComponentName componentName, Intent intent) {
        ServiceCompatBase.Companion.logInfo(TAG, "sendIntentToBroadcast1");
        // For package p and class p.Sync the action is p/p.Sync, matching the filter
        // BroadcastCompatService registers. setPackage keeps the broadcast inside this app.
        Intent intent2 = new Intent(PackageNameHelper.INSTANCE.getPackageName(context) + '/' + componentName.getClassName());
        intent2.setPackage(context.getPackageName());
        // The original intent travels as a Parcelable extra and is unwrapped by the service's
        // receiver.
        intent2.putExtra("service_intent", intent);
        context.sendBroadcast(intent2);
    }

    private void sendIntentInternal(
            @NotNull Context context,
            @NotNull Class<? extends BroadcastCompatService> cls,
            @NotNull Intent intent
    ) {
        ServiceCompatBase.Companion.logInfo(TAG, "sendIntent1");
        ComponentName componentName = intent.getComponent();
        ConnectionHolder holder = getConnection(componentName);
        // getConnection returns a holder only for a non-null component, so componentName is
        // non-null inside this branch.
        if (holder != null && holder.isBound()) {
            if (componentName == null) {
                Intrinsics.throwNpe();
            }
            //noinspection ConstantConditions
            sendIntentToBroadcast(context, componentName, intent);
            return;
        }
        ServiceCompatBase.Companion.logInfo(TAG, "sendIntent2");
        // Unbound case: the intent is queued and a bind is requested; the broadcast then happens
        // from handleConnected.
        startCompatService(context, cls, intent);
    }

    private void putConnection(ComponentName componentName, ConnectionHolder holder) {
        if (componentName == null) {
            ServiceCompatBase.Companion.logError(TAG, "error putRemote name is null");
            return;
        }
        connections.put(componentName, holder);
    }

    /**
     * Keeps the holder and its queue. Clearing the binder makes isBound false, so the next send
     * rebinds.
     */
    private void clearConnection(ComponentName componentName) {
        ConnectionHolder holder = getConnection(componentName);
        if (holder != null) {
            holder.setBinder(null);
        }
    }

    /**
     * The null check is needed because ConcurrentHashMap.get throws on a null key.
     */
    private ConnectionHolder getConnection(@Nullable ComponentName componentName) {
        ConnectionHolder holder;
        if (componentName == null) {
            holder = null;
        } else {
            holder = connections.get(componentName);
        }
        return holder;
    }

    private static String TAG = "vz-Api26Compat";

    /**
     * Per-component connection. It keeps the application context so queued intents can be
     * broadcast from the connection callback, where no caller context is at hand.
     */
    public final class ConnectionHolder implements ServiceConnection {
        @NotNull
        private final Context appContext;
        private IBinder binder;
        @NotNull
        private final ConcurrentLinkedQueue<Intent> pendingIntents;

        public ConnectionHolder(@NotNull Context appContext) {
            Intrinsics.checkNotNullParameter(appContext, "appContext");
            this.appContext = appContext;
            pendingIntents = new ConcurrentLinkedQueue<>();
        }

        @NotNull
        public final Context getAppContext() {
            return appContext;
        }

        public final void setBinder(@Nullable IBinder binder) {
            this.binder = binder;
        }

        @NotNull
        public final ConcurrentLinkedQueue<Intent> getPendingIntents() {
            return pendingIntents;
        }

        /**
         * A non-null binder means the connection is up; the binder is stored only for this check.
         */
        public final boolean isBound() {
            return binder != null;
        }

        @Override
        public void onServiceConnected(
                @NotNull ComponentName name,
                @NotNull IBinder service
        ) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(service, "service");
            binder = service;
            BroadcastServiceCompat.this.handleConnected(name, this);
        }

        @Override
        public void onServiceDisconnected(@NotNull ComponentName name) {
            Intrinsics.checkNotNullParameter(name, "name");
            binder = null;
            BroadcastServiceCompat.this.handleDisconnected(name);
        }

        /**
         * A dead binding is treated like a disconnect.
         */
        @Override
        public void onBindingDied(@NotNull ComponentName name) {
            Intrinsics.checkNotNullParameter(name, "name");
            binder = null;
            BroadcastServiceCompat.this.handleDisconnected(name);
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
