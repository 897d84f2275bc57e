/*
 * Zero-argument Kotlin function that builds a new ReadRewardManager; the manager's lazy singleton
 * uses this shared INSTANCE as its initializer, so it runs on first access.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RewardManagerInitializer extends Lambda<ReadRewardManager> implements Function0<ReadRewardManager> {
    public static final RewardManagerInitializer INSTANCE = new RewardManagerInitializer();

    RewardManagerInitializer() {
        super(0);
    }

    @Override
    public final ReadRewardManager invoke() {
        return new ReadRewardManager();
    }
}
