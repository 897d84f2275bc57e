/*
 * Wraps a negative-button click for the click aspect. run takes the listener, view and join point
 * from the saved state, in that order, and calls NegativeClickListener.handleClick.
 */
package app.discover.adapter;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NegativeClickClosure extends AroundClosure {

    public NegativeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NegativeClickListener.handleClick((NegativeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
