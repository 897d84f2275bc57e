/*
 * Gates a preload trigger. checkPreload calls the listener's execute only when isEnabled is true,
 * isLoading is false, and the given value is at most preloadNumber, which starts at 1. With a null
 * listener nothing happens.
 */
package app.discover.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.internal.Intrinsics;

public class PreloadController {
    private final BaseQuickAdapter<?, ?> adapter;
    private int preloadNumber;
    private boolean isLoading;
    private boolean isEnabled;
    private PurchaseCallback listener;

    public PreloadController(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "baseQuickAdapter");
        this.adapter = baseQuickAdapter;
        this.preloadNumber = 1;
    }

    /**
     * The comparison is inclusive. With preloadNumber 1, the values 1, 0 and any negative value
     * pass, while 2 does not.
     */
    public final void checkPreload(int i) {
        if (this.isEnabled && !this.isLoading && i <= this.preloadNumber) {
            PurchaseCallback listener = this.listener;
            if (listener != null) {
                listener.execute();
            }
        }
    }
}
