/*
 * A one-argument Kotlin function used as the new coupon dialog's close callback. It first forwards
 * the purchase result to the caller's optional callback. Only on success does it then report the
 * purchase to the controller's current listener, with source "coupon_popup".
 */
package app.discover.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 关闭优惠券弹窗后购买成功回调
 */
final class CouponCloseCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    final Function1<Boolean, Unit> closeCallBack;
    final ReaderDialogController owner;

    CouponCloseCallback(Function1<? super Boolean, Unit> function1,
                        ReaderDialogController readerDialogController) {
        super(1);
        // The cast only narrows the wildcard type; the caller may pass null, which invoke checks
        // before calling.
        this.closeCallBack = (Function1<Boolean, Unit>) function1;
        this.owner = readerDialogController;
    }

    @Override
    public Unit invoke(Boolean purchaseSuccess) {
        invoke(purchaseSuccess.booleanValue());
        return Unit.INSTANCE;
    }

    public final void invoke(boolean purchaseSuccess) {
        Function1<Boolean, Unit> function1 = this.closeCallBack;
        if (function1 != null) {
            function1.invoke(purchaseSuccess);
        }
        // The listener is read from the owner at call time, so after release() clears it the
        // report is skipped.
        if (purchaseSuccess) {
            ReaderDialogController.RewardTaskListener listener = this.owner.getListener();
            if (listener != null) {
                listener.onPurchaseDone("coupon_popup");
            }
        }
    }
}
