/*
 * An AspectJ around-closure whose run ignores its parameters, forwards the activity, TrackParams
 * and JoinPoint from state slots 0 to 2 to RCoinsDetailActivity.adviseRecordShow, and returns
 * null.
 */
package app.discover.adapter;

import feature.taskcenter.RCoinsDetailActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScheduleWithArgTask extends AroundClosure {
    public ScheduleWithArgTask(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        RCoinsDetailActivity.adviseRecordShow(((RCoinsDetailActivity)state[0]),(TrackParams)state[1],(JoinPoint)state[2]);
        return null;
    }
}
