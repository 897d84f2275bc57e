/*
 * AspectJ around-advice closure that, when run, calls ClickHost.onClickDispatch with the
 * ClickHost, View and JoinPoint captured at construction.
 */
package app.discover.adapter;

import android.view.View;

import app.discover.adapter.ClickHost;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DdhaActionRunner extends AroundClosure {
    public DdhaActionRunner(Object[] args) { super(args); }
    @Override
    public Object run(Object[] state) {
        // Slots must be host, view, join point, or the casts fail.
        Object[] a = this.state;
        ClickHost.onClickDispatch((ClickHost) a[0], (View) a[1], (JoinPoint) a[2]);
        return null;
    }
}
