/*
 * Stateless initializer passed to LazyKt.lazy by ReadTimeRecorder's wordCounterLazy. Kotlin's Lazy
 * invokes it on first access and then keeps the result, so every recorder can share this one
 * INSTANCE.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds a new RewardReadTimeTracker for each invoke(). It backs ReadTimeRecorder.getReadTimeTracker().
 */
final class WordCounterHolder extends Lambda<RewardReadTimeTracker> implements Function0<RewardReadTimeTracker> {
    public static final WordCounterHolder INSTANCE = new WordCounterHolder();

    WordCounterHolder() {
        super(0);
    }

    @Override
    public final RewardReadTimeTracker invoke() {
        return new RewardReadTimeTracker();
    }
}
