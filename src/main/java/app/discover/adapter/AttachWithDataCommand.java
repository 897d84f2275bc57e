/*
 * AspectJ around-closure whose run ignores its arguments and forwards the captured state, the
 * activity, TrackParams and join point in slots 0 to 2, to
 * TaskCenterRewardActivity.onPageLoadAdvice, returning null.
 */
package app.discover.adapter;

import feature.taskcenter.TaskCenterRewardActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttachWithDataCommand extends AroundClosure {
    public AttachWithDataCommand(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TaskCenterRewardActivity.onPageLoadAdvice((TaskCenterRewardActivity) state[0], (TrackParams) state[1], (JoinPoint) state[2]);
        return null;
    }
}
