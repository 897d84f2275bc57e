/*
 * Zero-argument function whose invoke builds a fresh ChapterPayStore; RCoinManager passes the
 * shared INSTANCE to LazyKt.lazy, so its store is created only on first use.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

final class HelperInitializer extends Lambda<ChapterPayStore> implements Function0<ChapterPayStore> {
    public static final HelperInitializer INSTANCE = new HelperInitializer();

    @Override
    public final ChapterPayStore invoke() {
        return new ChapterPayStore();
    }

    HelperInitializer() {
        super(0);
    }
}
