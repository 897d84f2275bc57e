/*
 * Supplies the lazy singleton holder with its one ReadingSyncManager, created by invoke on first
 * access through ReadingSyncManager.getInstance.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReadingSyncManagerFactory extends Lambda<ReadingSyncManager> implements Function0<ReadingSyncManager> {
    public static final ReadingSyncManagerFactory INSTANCE = new ReadingSyncManagerFactory();

    ReadingSyncManagerFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final ReadingSyncManager invoke() {
        return new ReadingSyncManager();
    }
}
