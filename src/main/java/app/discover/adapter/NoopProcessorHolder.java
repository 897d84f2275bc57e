/*
 * Purchase listener registry that throws on a null callback and otherwise stores nothing, so
 * registering has no other effect.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class NoopProcessorHolder implements PurchaseListenerRegistry {
    @Override
    public void setPurchaseListener(PurchaseDownloadCallback purchaseDownloadCallback) {
        Intrinsics.checkNotNullParameter(purchaseDownloadCallback, "httpProcessor");
    }
}
