package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Creates the one response object that setUnlockInfo fills in place and unlock-list methods lock
 * on.
 */
final class UnlockInfoFactory extends fqe<RecommendBookResponse> implements fot<RecommendBookResponse> {
    public static final UnlockInfoFactory INSTANCE = new UnlockInfoFactory();

    UnlockInfoFactory() {
        super(0);
    }

    @Override
    public final RecommendBookResponse invoke() {
        return new RecommendBookResponse("", "", 0, 0, null, 0, 60, null);
    }
}
