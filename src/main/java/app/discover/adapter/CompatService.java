/*
 * Concrete binder-based service that keeps the base creation and binding behaviour, adding only a
 * null check on the bind intent.
 */
package app.discover.adapter;

import android.content.Intent;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CompatService extends CompatServiceBase {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public @Nullable
    IBinder onBind(
            @NotNull Intent intent
    ) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        return super.onBind(intent);
    }
}
