package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds the ChapterLockState used by its static INSTANCE_LAZY field.
 */
final class ChapterLockStateFactory extends fqe<ChapterLockState> implements fot<ChapterLockState> {
    public static final ChapterLockStateFactory INSTANCE = new ChapterLockStateFactory();

    ChapterLockStateFactory() {
        super(0);
    }

    @Override
    public final ChapterLockState invoke() {
        // Each call creates a new object, so there is one shared instance only if the caller
        // invokes this once.
        return new ChapterLockState();
    }
}
