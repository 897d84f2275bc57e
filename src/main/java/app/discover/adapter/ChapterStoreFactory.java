/*
 * Supplies the lazy initializer for the chapter store: the shared INSTANCE goes to LazyKt.lazy,
 * and each invoke builds a new OfflinePurchasePresenter.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChapterStoreFactory extends Lambda<OfflinePurchasePresenter> implements Function0<OfflinePurchasePresenter> {

    public static final ChapterStoreFactory INSTANCE = new ChapterStoreFactory();
    ChapterStoreFactory() {
        super(0);
    }

    @Override
    public final OfflinePurchasePresenter invoke() {
        return new OfflinePurchasePresenter();
    }
}
