/*
 * Zero-argument function that returns the Context captured by showIncentive and serves as the
 * initializer of that call's WeakDelegate.
 */
package app.discover.adapter;

import android.content.Context;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowIncentiveContextSupplier extends Lambda<Context> implements Function0<Context> {
    final Context ctx;

    @Override
    public final Context invoke() {
        return this.ctx;
    }

    ShowIncentiveContextSupplier(Context ctx) {
        super(0);
        this.ctx = ctx;
    }
}
