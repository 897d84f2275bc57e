/*
 * An AspectJ around-closure whose run ignores its parameters and passes the activity, TrackParams
 * and JoinPoint held in state slots 0 to 2 to RCoinsDetailActivity.adviseOnPageLoadFinish,
 * returning null.
 */
package app.discover.adapter;

import feature.taskcenter.RCoinsDetailActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelScheduleTask extends AroundClosure {
    public CancelScheduleTask(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        RCoinsDetailActivity.adviseOnPageLoadFinish(((RCoinsDetailActivity)state[0]),(TrackParams)state[1],(JoinPoint)state[2]);
        return null;
    }
}
