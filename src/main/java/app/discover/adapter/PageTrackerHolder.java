package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Builds a new ReaderWordsTracker for each invoke(). ReadTimeRecorder's readTimerLazy holds this
 * tracker.
 */
final class PageTrackerHolder extends fqe<ReaderWordsTracker> implements fot<ReaderWordsTracker> {
    public static final PageTrackerHolder INSTANCE = new PageTrackerHolder();

    PageTrackerHolder() {
        super(0);
    }

    @Override
    public final ReaderWordsTracker invoke() {
        return new ReaderWordsTracker();
    }
}
