/*
 * An AspectJ around-closure whose run reads the dialog from slot 0 and the join point from slot 1
 * of the state array given to the constructor, ignoring run's own argument. It calls
 * RCoinsPurchaseInfoDialog.invokeGotItClickBody with them and returns null.
 */
package app.discover.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GotItClickClosure extends AroundClosure {
    public GotItClickClosure(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] closureState) throws Throwable {
        Object[] objs = this.state;
        RCoinsPurchaseInfoDialog.invokeGotItClickBody(
                (RCoinsPurchaseInfoDialog) objs[0],
                (JoinPoint) objs[1]
        );
        return null;
    }
}
