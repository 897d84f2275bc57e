/*
 * AspectJ around-advice closure that, when run, calls ActionHost.dispatch with the captured
 * ActionHost and JoinPoint.
 */
package app.discover.adapter;

import app.discover.adapter.ActionHost;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BiaiSimpleRunner extends AroundClosure {
    public BiaiSimpleRunner(Object[] args) { super(args); }
    @Override
    public Object run(Object[] state) {
        // Slot 0 must hold the host and slot 1 the join point.
        Object[] a = this.state;
        ActionHost.dispatch((ActionHost) a[0], (JoinPoint) a[1]);
        return null;
    }
}
