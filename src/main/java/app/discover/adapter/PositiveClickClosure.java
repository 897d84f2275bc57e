/*
 * Wraps a positive-button click for the click aspect. run unpacks listener, view and join point
 * from the saved state and forwards them to PositiveClickListener.handleClick.
 */
package app.discover.adapter;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PositiveClickClosure extends AroundClosure {

    public PositiveClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PositiveClickListener.handleClick((PositiveClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
