/*
 * EventDispatcher that supplies a Context and delegates session creation to the region holder. The
 * no-argument constructor passes mask 1, which selects the application context.
 */
package app.discover.adapter;

import android.content.Context;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContextLoader extends EventDispatcher {
    private final Context context;

    public ContextLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public RegionEndpoints createSession(Region region) {
        return AppContextHolder.instance.getRegionHolder().createLoader(region);
    }

    public ContextLoader() {
        this(null, 1, null);
    }

    public /* synthetic */ ContextLoader(Context context, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of the mask means the context was omitted, so the application context replaces the
        // argument.
        this((i & 1) != 0 ? AppContextHolder.instance.getApplication().getApplicationContext() : context);
    }
}
