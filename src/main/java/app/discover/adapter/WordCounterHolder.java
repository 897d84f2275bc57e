package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds a new ReadTimeTracker2 for each invoke(). It backs ReadTimeRecorder.getReadTimeTracker().
 */
final class WordCounterHolder extends fqe<ReadTimeTracker2> implements fot<ReadTimeTracker2> {
    public static final WordCounterHolder INSTANCE = new WordCounterHolder();

    WordCounterHolder() {
        super(0);
    }

    @Override
    public final ReadTimeTracker2 invoke() {
        return new ReadTimeTracker2();
    }
}
