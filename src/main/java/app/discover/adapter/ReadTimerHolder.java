/*
 * Lazy initializer that returns a new ChapterRewardTracker on each invoke. ReadTimeRecorder's
 * pageTrackerLazy holds INSTANCE, so each recorder builds one tracker, on first access.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReadTimerHolder extends Lambda<ChapterRewardTracker> implements Function0<ChapterRewardTracker> {
    public static final ReadTimerHolder INSTANCE = new ReadTimerHolder();

    ReadTimerHolder() {
        super(0);
    }

    @Override
    public final ChapterRewardTracker invoke() {
        return new ChapterRewardTracker();
    }
}
