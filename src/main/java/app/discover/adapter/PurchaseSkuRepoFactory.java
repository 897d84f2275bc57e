/*
 * A zero-argument Kotlin function creating a fresh PurchaseSkuRepo per invoke, exposed through a
 * single stateless INSTANCE.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseSkuRepoFactory extends Lambda<PurchaseSkuRepo> implements Function0<PurchaseSkuRepo> {
    public static final PurchaseSkuRepoFactory INSTANCE = new PurchaseSkuRepoFactory();

    @Override // kotlin.jvm.functions.Function0
    public final PurchaseSkuRepo invoke() {
        return new PurchaseSkuRepo();
    }

    PurchaseSkuRepoFactory() {
        // Arity 0 marks a no-argument function.
        super(0);
    }
}
