/*
 * Provides the zero-argument function that ChapterLockState's lazy holder calls once to create the
 * shared instance.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChapterLockStateFactory extends Lambda<ChapterLockState> implements Function0<ChapterLockState> {
    public static final ChapterLockStateFactory INSTANCE = new ChapterLockStateFactory();

    ChapterLockStateFactory() {
        super(0);
    }

    @Override
    public final ChapterLockState invoke() {
        return new ChapterLockState();
    }
}
