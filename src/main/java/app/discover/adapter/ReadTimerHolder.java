package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds a new ChapterRewardTracker for each invoke(). ReadTimeRecorder's pageTrackerLazy holds
 * this tracker.
 */
final class ReadTimerHolder extends fqe<ChapterRewardTracker> implements fot<ChapterRewardTracker> {
    public static final ReadTimerHolder INSTANCE = new ReadTimerHolder();

    ReadTimerHolder() {
        super(0);
    }

    @Override
    public final ChapterRewardTracker invoke() {
        return new ChapterRewardTracker();
    }
}
