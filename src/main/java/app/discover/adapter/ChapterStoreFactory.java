package app.discover.adapter;

import app.discover.adapter.fot;
import app.discover.adapter.fqe;

/**
 * Supplies a new OfflinePurchasePresenter each time invoke runs; the presenter keeps the one held
 * by its field.
 */
final class ChapterStoreFactory extends fqe<OfflinePurchasePresenter> implements fot<OfflinePurchasePresenter> {

    public static final ChapterStoreFactory INSTANCE = new ChapterStoreFactory();
    ChapterStoreFactory() {
        super(0);
    }

    @Override
    public final OfflinePurchasePresenter invoke() {
        return new OfflinePurchasePresenter();
    }
}
