/*
 * Supplies a new ChapterCreativeInserter on each call; ReaderPageLoader hands the shared INSTANCE
 * to a lazy holder, so each loader builds its inserter on first use.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChapterRecHelperFactory extends Lambda<ChapterCreativeInserter> implements Function0<ChapterCreativeInserter> {
    public static final ChapterRecHelperFactory INSTANCE = new ChapterRecHelperFactory();

    @Override
    public final ChapterCreativeInserter invoke() {
        return new ChapterCreativeInserter();
    }

    ChapterRecHelperFactory() {
        super(0);
    }
}
