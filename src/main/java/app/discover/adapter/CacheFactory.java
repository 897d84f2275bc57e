/*
 * Supplies the initializer that ReaderUnlockCache's lazy singleton holder calls, building a new
 * ReaderUnlockCache each time it is invoked.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CacheFactory extends Lambda<ReaderUnlockCache> implements Function0<ReaderUnlockCache> {
    public static final CacheFactory INSTANCE = new CacheFactory();

    CacheFactory() {
        super(0);
    }

    @Override
    public final ReaderUnlockCache invoke() {
        return new ReaderUnlockCache();
    }
}
