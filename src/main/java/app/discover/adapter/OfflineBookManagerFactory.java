/*
 * Zero-argument function object creating a new OfflineBookManager per invoke; the manager's
 * synchronized lazy calls it once, so callers of Companion.getInstance share one manager.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OfflineBookManagerFactory extends Lambda<OfflineBookManager> implements Function0<OfflineBookManager> {
    public static final OfflineBookManagerFactory INSTANCE = new OfflineBookManagerFactory();

    @Override
    public final OfflineBookManager invoke() {
        return new OfflineBookManager();
    }

    OfflineBookManagerFactory() {
        super(0);
    }
}
