/*
 * Lazy initializer for HomeDialogManager's purchase manager: each invoke returns a new
 * ReaderHomePresenter, and the lazy holder calls it once.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseManagerFactory extends Lambda<ReaderHomePresenter> implements Function0<ReaderHomePresenter> {
    public static final PurchaseManagerFactory INSTANCE = new PurchaseManagerFactory();

    @Override
    public final ReaderHomePresenter invoke() {
        return new ReaderHomePresenter();
    }

    PurchaseManagerFactory() {
        super(0);
    }
}
