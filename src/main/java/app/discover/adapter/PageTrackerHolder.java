/*
 * Lazy initializer that returns a new ReaderWordsTracker on each invoke. ReadTimeRecorder's
 * readTimerLazy holds the shared INSTANCE, so each recorder builds one tracker, on first use.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PageTrackerHolder extends Lambda<ReaderWordsTracker> implements Function0<ReaderWordsTracker> {
    public static final PageTrackerHolder INSTANCE = new PageTrackerHolder();

    PageTrackerHolder() {
        super(0);
    }

    @Override
    public final ReaderWordsTracker invoke() {
        return new ReaderWordsTracker();
    }
}
