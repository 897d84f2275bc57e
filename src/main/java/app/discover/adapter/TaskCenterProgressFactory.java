/*
 * Initializer for TaskCenterPresenter's lazy requester; each presenter's Lazy calls invoke once
 * and keeps the PurchaseCouponRequester it returns.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TaskCenterProgressFactory extends Lambda<PurchaseCouponRequester> implements Function0<PurchaseCouponRequester> {
    public static final TaskCenterProgressFactory INSTANCE = new TaskCenterProgressFactory();

    TaskCenterProgressFactory() {
        super(0);
    }

    @Override
    public final PurchaseCouponRequester invoke() {
        return new PurchaseCouponRequester();
    }
}
