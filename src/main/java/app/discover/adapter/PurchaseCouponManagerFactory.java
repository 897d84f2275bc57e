/*
 * Supplies the lazy holder in PurchaseCouponManager with its one instance. invoke builds a new
 * manager on every call, so the holder's caching is what keeps it single.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseCouponManagerFactory extends Lambda<PurchaseCouponManager> implements Function0<PurchaseCouponManager> {
        public static final PurchaseCouponManagerFactory INSTANCE = new PurchaseCouponManagerFactory();

        PurchaseCouponManagerFactory() {
            super(0);
        }

        @Override
        public final PurchaseCouponManager invoke() {
            return new PurchaseCouponManager();
        }
    }
