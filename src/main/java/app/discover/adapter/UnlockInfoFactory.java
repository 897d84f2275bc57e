/*
 * Builds the RecommendBookResponse that ReaderUnlockCache creates lazily once, mutates in place
 * through setUnlockInfo and uses as the lock guarding its book list.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UnlockInfoFactory extends Lambda<RecommendBookResponse> implements Function0<RecommendBookResponse> {
    public static final UnlockInfoFactory INSTANCE = new UnlockInfoFactory();

    UnlockInfoFactory() {
        super(0);
    }

    @Override
    public final RecommendBookResponse invoke() {
        return new RecommendBookResponse("", "", 0, 0, null, 0, 60, null);
    }
}
