package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument initializer for the singleton. lazy() calls it once on first access.
 */
final class InstanceFactory extends Lambda<PurchaseCouponManager> implements Function0<PurchaseCouponManager> {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        InstanceFactory() {
            super(0);
        }

        @Override
        public final PurchaseCouponManager invoke() {
            return new PurchaseCouponManager();
        }
    }
