/*
 * AspectJ around-closure whose run ignores its arguments and passes the captured state, the
 * activity in slot 0 and the join point in slot 1, to TaskCenterRewardActivity.initViewBody,
 * returning null.
 */
package app.discover.adapter;

import feature.taskcenter.TaskCenterRewardActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AttachCommand extends AroundClosure {
    public AttachCommand(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TaskCenterRewardActivity.initViewBody((TaskCenterRewardActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
