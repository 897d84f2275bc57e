/*
 * Reacts to connectivity broadcasts: when NetworkInfoHelper reports a connection, it either clears
 * SpeedIpManager's enabled flag or sets needsRefresh and empties its request map. A single lazily
 * built instance is what register adds and unregister removes. Registration runs through an
 * AspectJ join point: register wraps its arguments in a NetworkStateRegisterReceiverClosure and
 * hands it to NPRegisterReceiverAspect, and the closure's run makes the actual registerReceiver
 * call.
 */
package app.discover.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.aop.NPRegisterReceiverAspect;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class NetworkStateReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private static final Lazy<NetworkStateReceiver> instanceLazy = LazyKt.lazy((Function0)NetworkStateReceiver.InstanceFactory.INSTANCE);

    /**
     * Static part describing the registerReceiver call; it is built once in the static initializer
     * and reused for every join point that register creates.
     */
    private static JoinPoint.StaticPart registerJoinPoint = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NetWorkStateReceiver.kt", NetworkStateReceiver.class);
        registerJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "registerReceiver", "android.content.Context", "android.content.BroadcastReceiver:android.content.IntentFilter", "arg0:arg1", "", "android.content.Intent"), 31);
    }

    public static final Lazy getInstanceLazy() {
        return instanceLazy;
    }

    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and so is a connectivity change while
        // NetworkInfoHelper.isConnectedCheck returns false.
        if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")
                && NetworkInfoHelper.INSTANCE.isConnectedCheck()) {
            // While enabled is still set, a qualifying change only clears it. Each later change
            // sets needsRefresh and drops every in-memory IP record, so the next qualifying
            // scheduleSpeedCheck starts a new test.
            if (SpeedIpManager.Companion.getInstance().isEnabled()) {
                SpeedIpManager.Companion.getInstance().setEnabled(false);
            } else {
                SpeedIpManager.Companion.getInstance().setNeedsRefresh(true);
                SpeedIpManager.Companion.getInstance().getRequestDataMap().clear();
            }
        }
    }

    public final void register(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            if (context != null) {
                // The shared singleton is registered rather than this, so unregister, which also
                // uses the singleton, removes the same receiver.
                NetworkStateReceiver receiver = Companion.getInstance();

                JoinPoint joinPoint = Factory.makeJP(registerJoinPoint, this, context, receiver, filter);
                NPRegisterReceiverAspect aspect = NPRegisterReceiverAspect.aspectOf();
                // The array order (owner, context, receiver, filter, join point) must match the
                // indices NetworkStateRegisterReceiverClosure.run reads.
                NetworkStateRegisterReceiverClosure closure = new NetworkStateRegisterReceiverClosure(new Object[]{this, context, receiver, filter, joinPoint});

                aspect.handleRegisterReceiver(closure.linkClosureAndJoinPoint(4112));
            }
        } catch (Throwable throwable) {
            // the aspect call declares Throwable; pass it on unchecked
            throw rethrow(throwable);
        }
    }

    /**
     * The closure's run calls this; owner and joinPoint are not used here.
     */
    static final Intent registerReceiverBody(NetworkStateReceiver owner, Context context, BroadcastReceiver receiver, IntentFilter filter, JoinPoint joinPoint) {
        return context.registerReceiver(receiver, filter);
    }

    public final void unregister(Context context) {
        if (context != null) {
            try {
                NetworkStateReceiver receiver = Companion.getInstance();
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // That exception and any other are swallowed, so a second call does nothing.
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public final NetworkStateReceiver getInstance() {
            return (NetworkStateReceiver)NetworkStateReceiver.getInstanceLazy().getValue();
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Initializer handed to Kotlin's lazy; invoke runs on the first getInstance and builds the
     * single receiver.
     */
    static final class InstanceFactory extends Lambda<NetworkStateReceiver> implements Function0<NetworkStateReceiver> {
        public static final NetworkStateReceiver.InstanceFactory INSTANCE = new NetworkStateReceiver.InstanceFactory();

        InstanceFactory() {
            super(0);
        }

        public final NetworkStateReceiver invoke() {
            return new NetworkStateReceiver();
        }
    }
}
