/*
 * Strategy for versions before API 26 that starts services directly with Context.startService,
 * building an explicit intent for startService and passing sendIntent's intent through unchanged.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class DefaultServiceCompat extends AbstractServiceCompat {
    public static final Companion Companion;

    @Override
    public void startService(
            @NotNull Context context,
            @NotNull Class<? extends CompatService> cls
    ) {
        startServiceSafely(context, new Intent(context, cls));
    }

    @Override
    public void sendIntent(
            @NotNull Context context,
            @NotNull Intent intent
    ) {
        startServiceSafely(context, intent);
    }

    private void startServiceSafely(
            @NotNull Context context,
            @NotNull Intent intent
    ) {
        // SecurityException and IllegalStateException are printed and swallowed, so callers get no
        // signal that the start failed. IllegalStateException is what the platform throws when it
        // refuses to start a service for a background app.
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = "vz-DefaultCompat";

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
