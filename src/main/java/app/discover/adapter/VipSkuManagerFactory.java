/*
 * Supplies the no-argument function that VipSkuManager's lazy singleton calls once; each invoke
 * builds a new manager.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VipSkuManagerFactory extends Lambda<VipSkuManager> implements Function0<VipSkuManager> {
    public static final VipSkuManagerFactory INSTANCE = new VipSkuManagerFactory();

    @Override
    public final VipSkuManager invoke() {
        return new VipSkuManager();
    }

    VipSkuManagerFactory() {
        super(0);
    }
}
