/*
 * Adapts a possibly null order-list callback into a Function1 for the order store. invoke forwards
 * the list when a callback exists and returns null otherwise, so queryPurchaseOrderList can accept
 * a missing callback without a separate check.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseOrderList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OrderListCallback extends Lambda<Unit> implements Function1<NPPurchaseOrderList, Unit> {
    final Function1<NPPurchaseOrderList, Unit> requestCallBack;

    @Override
    public final Unit invoke(NPPurchaseOrderList orderList) {
        Function1<NPPurchaseOrderList, Unit> function1 = requestCallBack;
        return function1 == null ? null : function1.invoke(orderList);
    }

    OrderListCallback(Function1<? super NPPurchaseOrderList, Unit> function1) {
        super(1);
        this.requestCallBack = (Function1<NPPurchaseOrderList, Unit>) function1;
    }
}
