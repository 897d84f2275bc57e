/*
 * Zero-argument function whose invoke constructs a new RCoinManager; the shared INSTANCE feeds the
 * lazy holder behind RCoinManager.get(), so construction waits until first access.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class InstanceInitializer extends Lambda<RCoinManager> implements Function0<RCoinManager> {
    public static final InstanceInitializer INSTANCE = new InstanceInitializer();

    @Override
    public final RCoinManager invoke() {
        return new RCoinManager();
    }

    InstanceInitializer() {
        super(0);
    }
}
