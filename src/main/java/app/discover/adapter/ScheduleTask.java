/*
 * An AspectJ around-closure whose run ignores its parameters, calls
 * RCoinsDetailActivity.setupViews with the activity and JoinPoint from state slots 0 and 1, and
 * returns null; anything it throws propagates.
 */
package app.discover.adapter;

import feature.taskcenter.RCoinsDetailActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScheduleTask extends AroundClosure {
    public ScheduleTask(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] parameters) throws Throwable {
        Object[] state = this.state;
        RCoinsDetailActivity.setupViews(((RCoinsDetailActivity)state[0]),(JoinPoint)state[1]);
        return null;
    }
}
