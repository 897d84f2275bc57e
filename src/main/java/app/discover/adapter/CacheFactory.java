package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds the single ReaderUnlockCache kept in instanceHolder.
 */
final class CacheFactory extends fqe<ReaderUnlockCache> implements fot<ReaderUnlockCache> {
    public static final CacheFactory INSTANCE = new CacheFactory();

    CacheFactory() {
        super(0);
    }

    @Override
    public final ReaderUnlockCache invoke() {
        return new ReaderUnlockCache();
    }
}
