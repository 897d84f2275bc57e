/*
 * On run, casts the state to the activity, TrackParams and join point in that order, passes them
 * to recordGuideFinishAdvice and returns null; run's args are unused.
 */
package app.discover.adapter;

import feature.taskcenter.GenresTagActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure forwarding to the activity's woven body.
public class StaticCall3Task extends AroundClosure {

    public StaticCall3Task(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        GenresTagActivity.recordGuideFinishAdvice((GenresTagActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
