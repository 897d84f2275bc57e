/*
 * Starts BroadcastCompatService subclasses directly with Context.startService, which
 * CompatServiceManager uses before API 26. The class-only overload builds an explicit intent for
 * cls. The intent overload first checks that the intent's component class name equals cls, and it
 * logs and drops any intent that does not match. Both paths go through startServiceSafely, which
 * absorbs the two exceptions startService is caught for here.
 */
package app.discover.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultCompatService implements CompatServiceLauncher {

    public static final Companion Companion;
    private static String TAG2;

    static {
        TAG2 = "vz-DefaultCompatV2";
        Companion = new Companion(null);
        TAG2 = "vz-DefaultCompatV2";
    }

    @Override // app.discover.adapter.CompatServiceLauncher
    public void sendIntent(Context context, Class<? extends BroadcastCompatService> cls) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cls, "cls");
        // The new intent names only the component, so it carries no action or extras.
        startServiceSafely(context, new Intent(context, cls));
    }

    @Override // app.discover.adapter.CompatServiceLauncher
    public void sendIntent(Context context, Class<? extends BroadcastCompatService> cls, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cls, "cls");
        Intrinsics.checkNotNullParameter(intent, "intent");
        ComponentName component = intent.getComponent();
        // Only send the intent when it targets the requested service class
        boolean mismatch = component == null || !Intrinsics.areEqual(cls.getName(), component.getClassName());
        // For example, a component of com.a.Foo with cls com.a.Bar, or an intent built without a
        // component, is logged with both values and never started.
        if (mismatch) {
            Log.i(TAG2, "sendIntentToCompatService failed: " + component + ", " + cls);
            return;
        }
        startServiceSafely(context, intent);
    }

    /**
     * Catches only SecurityException and IllegalStateException and prints their stack trace. Any
     * other exception from startService still reaches the caller.
     */
    private final void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
