/*
 * Wraps NPSpecialDiscountBannerView's purchase login-check advice as an AspectJ around closure
 * whose state array carries the banner view and the join point.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPSpecialDiscountBannerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SpecialDiscountBannerBindCall extends AroundClosure {

    public SpecialDiscountBannerBindCall(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the banner view and slot 1 the join point. The closure returns null.
        NPSpecialDiscountBannerView.onPurchaseCheckLoginAdvice((NPSpecialDiscountBannerView) state[0], (JoinPoint) state[1]);
        return null;
    }
}
