/*
 * ServiceConnection whose callbacks only null-check their arguments and otherwise ignore connect
 * and disconnect events.
 */
package app.discover.adapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NoopServiceConnection implements ServiceConnection {
    NoopServiceConnection() {
    }

    @Override
    public void onServiceConnected(
            @NotNull ComponentName name,
            @NotNull IBinder service
    ) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(service, "service");
    }

    @Override
    public void onServiceDisconnected(@NotNull ComponentName name) {
        Intrinsics.checkNotNullParameter(name, "name");
    }
}
