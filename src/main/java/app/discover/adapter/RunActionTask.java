/*
 * An AspectJ around-closure whose run ignores its parameters, passes the NPPurchaseActActivity and
 * JoinPoint held in state slots 0 and 1 to NPPurchaseActActivity.onTraceEnd, and returns null.
 */
package app.discover.adapter;

import feature.taskcenter.NPPurchaseActActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RunActionTask extends AroundClosure {
    public RunActionTask(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        NPPurchaseActActivity.onTraceEnd(((NPPurchaseActActivity)state[0]),(JoinPoint)state[1]);
        return null;
    }
}
