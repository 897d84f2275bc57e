/*
 * Wraps an expandable card's click as an AspectJ around-closure, so run replays the helper's click
 * handling with the saved arguments.
 */
package app.discover.adapter;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExpandCardClickClosure extends AroundClosure {
    public ExpandCardClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold the helper, the view and the join point in that order, or
        // these casts throw.
        NPExpandCardAnimHelper.handleClick((NPExpandCardAnimHelper) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
