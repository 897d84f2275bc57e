package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new ReadTimeTracker2 for each invoke(). It backs ReadTimeRecorder.getReadTimeTracker().
 */
final class WordCounterHolder extends Lambda<ReadTimeTracker2> implements Function0<ReadTimeTracker2> {
    public static final WordCounterHolder INSTANCE = new WordCounterHolder();

    WordCounterHolder() {
        super(0);
    }

    @Override
    public final ReadTimeTracker2 invoke() {
        return new ReadTimeTracker2();
    }
}
