/*
 * On run, casts state[0] to the activity and state[1] to the join point, calls
 * applyInitialViewState with them and returns null; run's args are ignored.
 */
package app.discover.adapter;

import feature.taskcenter.GenresTagActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure forwarding to the activity's woven body.
public class StaticCall2Task extends AroundClosure {

    public StaticCall2Task(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        GenresTagActivity.applyInitialViewState((GenresTagActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
