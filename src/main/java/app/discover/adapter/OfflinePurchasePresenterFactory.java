/*
 * A zero-argument Kotlin function that builds a new OfflinePurchasePresenter on each invoke; the
 * shared stateless INSTANCE serves every caller.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OfflinePurchasePresenterFactory extends Lambda<OfflinePurchasePresenter> implements Function0<OfflinePurchasePresenter> {
    public static final OfflinePurchasePresenterFactory INSTANCE = new OfflinePurchasePresenterFactory();

    @Override // kotlin.jvm.functions.Function0
    public final OfflinePurchasePresenter invoke() {
        return new OfflinePurchasePresenter();
    }

    OfflinePurchasePresenterFactory() {
        // Arity 0 tells the Kotlin Lambda base that this function takes no arguments.
        super(0);
    }
}
