/*
 * Initializer for ReadProgressPresenter's lazy requester; each presenter's Lazy calls invoke once
 * and keeps the PurchaseCouponRequester it returns.
 */
package app.discover.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReadProgressPresenterFactory extends Lambda<PurchaseCouponRequester> implements Function0<PurchaseCouponRequester> {
    public static final ReadProgressPresenterFactory INSTANCE = new ReadProgressPresenterFactory();

    ReadProgressPresenterFactory() {
        super(0);
    }

    @Override
    public final PurchaseCouponRequester invoke() {
        return new PurchaseCouponRequester();
    }
}
