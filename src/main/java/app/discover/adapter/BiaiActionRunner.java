/*
 * AspectJ around-advice closure that, when run, calls ActionHost.onClickDispatch with the
 * ActionHost, View and JoinPoint captured at construction.
 */
package app.discover.adapter;

import android.view.View;

import app.discover.adapter.ActionHost;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BiaiActionRunner extends AroundClosure {
    public BiaiActionRunner(Object[] args) { super(args); }
    @Override
    public Object run(Object[] state) {
        // Slots must be host, view, join point, or the casts fail.
        Object[] a = this.state;
        ActionHost.onClickDispatch((ActionHost) a[0], (View) a[1], (JoinPoint) a[2]);
        return null;
    }
}
