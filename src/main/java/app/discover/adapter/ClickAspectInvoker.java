/*
 * AspectJ around-closure that forwards an intercepted click to ClickHandler.dispatchClick, reading
 * the handler, the clicked View and the join point from state slots 0, 1 and 2.
 */
package app.discover.adapter;

import android.view.View;

import app.discover.adapter.ClickHandler;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickAspectInvoker extends AroundClosure {

    public ClickAspectInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        ClickHandler.dispatchClick( (ClickHandler) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
